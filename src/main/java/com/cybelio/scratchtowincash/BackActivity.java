/*
 * Shows an exit screen that fetches a list of promoted apps and lays them out in a four-column
 * grid, where a tap on an app opens its store page. The fetch runs from onCreate only when the
 * device is online and the stored Ad_Status is "1". Each successful response entry is added to
 * appList, which feeds both the adapter and the click handler. The back key opens a non-cancelable
 * bottom sheet instead of closing the screen: "no" returns to FirstActivity, and "yes" closes the
 * app's task.
 */
package com.cybelio.scratchtowincash;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class BackActivity extends androidx.appcompat.app.AppCompatActivity  {
    RecyclerView gridView;
    ArrayList<AppItem> appList = new ArrayList<>();
    String adStatus;
    /**
     * Tries the store app's market scheme first; when no activity can handle it, the
     * ActivityNotFoundException switches to the web store page for the same package.
     */
    private void openPlayStore(String name, String pack) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
        }
    }

    /**
     * Sends an asynchronous GET with request_for=details and this app's own package name, and
     * fills appList from the JSON object once the response arrives.
     */
    public void FullDetails() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams p = new RequestParams();
        p.put("request_for", "details");
        p.put("app_package", getPackageName());
        client.get("http://api.example/api.php?", p, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response", response.toString());
                // Entries are keyed by their index as a string: "0", "1", ...
                for (int c = 0; c < response.length(); c++) {
                    // A missing entry or field throws JSONException, which skips only that index.
                    // The loop is bounded by the key count, so if key "1" is absent from a
                    // three-key object, key "3" is never read.
                    try {
                        final AppItem appItem = new AppItem();
                        appItem.setApp_name(response.getJSONObject(String.valueOf(c)).getString("app_name"));
                        appItem.setPackage_name(response.getJSONObject(String.valueOf(c)).getString("app_package"));
                        appItem.setApp_icon(response.getJSONObject(String.valueOf(c)).getString("app_icon"));
                        appList.add(appItem);
                        // Passes appList to AppItem's static setter after every entry, so the last
                        // call carries the complete list.
                        AppItem.setArrAdDataExit(appList);
                        // The grid, layout manager, adapter and click listener are set again on
                        // every iteration, so after the final entry the grid shows every parsed
                        // app and only the last adapter remains attached.
                        gridView = findViewById(R.id.gridView1);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false);
                        gridView.setLayoutManager(gridLayoutManager);

                        AppListAdapter adapter = new AppListAdapter(getApplicationContext(), appList);
                        gridView.setAdapter(adapter);
                        ItemClickSupport.addTo(gridView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                // position indexes appList directly, which works because the
                                // adapter was built over that same list.
                                openPlayStore(appList.get(position).getApp_name(), appList.get(position).getPackage_name());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On failure a long "Failed" toast appears and the grid stays empty, since appList
                // was never filled.
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // setCancelable(false) means neither back nor an outside touch dismisses the sheet, so one
        // of the two buttons must be pressed.
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(BackActivity.this, R.style.SheetDialog);
        LayoutInflater factory = BackActivity.this.getLayoutInflater();
        final View dialogView = factory.inflate(R.layout.lr_bottdialog, null);

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
        ImageView exit_no, exit_yes;
        exit_no = dialogView.findViewById(R.id.exit_no);
        exit_yes = dialogView.findViewById(R.id.exit_yes);

        exit_no.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Starts a fresh FirstActivity and finishes this one. FirstActivity finishes
                // itself when it opens this screen, so only one of the two stays alive.
                Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        exit_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and every activity below it in the task with
                // the same affinity, which exits the app.
                finishAffinity();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        // Defaults to null when the pref is missing, and "1".equals(adStatus) treats null as "ads
        // off" without throwing.
        adStatus = PrefManager.getString(BackActivity.this, "Ad_Status", null);
        if (AdManager.isInternetOn(getApplicationContext())&&"1".equals(adStatus)) {
            FullDetails();
        }
    }
}
