/*
 * Runs the main screen, which combines three sources of promoted content with navigation onward.
 * In onCreate it reads the interstitial id, the ad status and the native ad id from PrefManager,
 * and these must be set before the loaders run. When the device is online and the status is "1",
 * it fetches a list of apps and shows it as a horizontal list. When the device is online, it also
 * loads up to five native ads into a horizontal scroll container. The next button runs an
 * interstitial before it opens SecondActivity, and the back key replaces this screen with
 * BackActivity.
 */
package com.cybelio.scratchtowincash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class FirstActivity extends androidx.appcompat.app.AppCompatActivity  {
    Button nextButton, gameZoneButton;
    RecyclerView recyclerView;
    ArrayList<AppItem> appList = new ArrayList<>();
    String adStatus;
    String interstitialId;
    String nativeId;
    private NativeAdsManager adsManager;
    private NativeAdScrollView nativeAdScrollView;

    @Override
    public void onBackPressed() {
        openBackActivity();
    }

    /**
     * Finishes after starting BackActivity, so pressing back there shows its exit sheet rather
     * than returning here.
     */
    private void openBackActivity() {
        Intent intent=new Intent(getApplicationContext(),BackActivity.class);
        startActivity(intent);
        finish();
    }

    private void openPlayStore(String name, String pack) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
        }
    }

    private void loadNativeAds() {
        // Requests up to five ads for nativeId, which is read in onCreate and is null when the
        // pref was never stored.
        adsManager = new NativeAdsManager(this, nativeId, 5);
        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The scroll view is built only once the ads arrive, and it is appended to
                // hscrollContainer each time onAdsLoaded fires.
                nativeAdScrollView = new NativeAdScrollView(FirstActivity.this, adsManager, NativeAdView.Type.HEIGHT_300);
                LinearLayout adView = findViewById(R.id.hscrollContainer);
                adView.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError error) {
            }
        });
        // MediaCacheFlag.ALL asks the SDK to precache all ad media before onAdsLoaded.
        adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    public void FullDetails() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams p = new RequestParams();
        // The "trads" request returns entries whose fields carry a "t" prefix, such as tapp_name,
        // which differs from the "details" request in BackActivity.
        p.put("request_for", "trads");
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
                    try {
                        final AppItem appItem = new AppItem();
                        appItem.setApp_name(response.getJSONObject(String.valueOf(c)).getString("tapp_name"));
                        appItem.setPackage_name(response.getJSONObject(String.valueOf(c)).getString("tapp_package"));
                        appItem.setApp_icon(response.getJSONObject(String.valueOf(c)).getString("tapp_icon"));
                        appList.add(appItem);
                        AppItem.setArrAdDataExit(appList);
                        recyclerView = findViewById(R.id.gridView1);
                        // Fixed size and a frozen layout are applied on each iteration, together
                        // with a new horizontal layout manager and adapter, so the last pass holds
                        // the full list.
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutFrozen(true);
                        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(llm);

                        AppListAdapter adapter = new AppListAdapter(getApplicationContext(), appList);
                        recyclerView.setAdapter(adapter);
                        // ItemClickSupport.addTo is called on the same RecyclerView each pass.
                        // Taps index appList, the list the adapter was built on.
                        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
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
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // All three prefs default to null, and only adStatus is checked before use.
        interstitialId = PrefManager.getString(FirstActivity.this, "FB_Inter_id", null);
        adStatus = PrefManager.getString(FirstActivity.this, "Ad_Status", null);
        nativeId = PrefManager.getString(FirstActivity.this, "FB_Native_id", null);
        if (AdManager.isInternetOn(getApplicationContext())&&"1".equals(adStatus)) {
            FullDetails();
        }
        nextButton = findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online, the move to SecondActivity happens inside the AdManager callback, so it
                // waits for the interstitial flow. Offline, the intent starts at once. This
                // activity is not finished, so back from SecondActivity returns here.
                if (AdManager.isInternetOn(FirstActivity.this)){
                    AdManager.getInstance().loadintertialads_fb(FirstActivity.this, interstitialId, new AdManager.AdCallback() {
                        @Override
                        public void callbackCall() {
                            Intent intent = new Intent(getApplicationContext(), SecondActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                else {
                    Intent intent = new Intent(getApplicationContext(), SecondActivity.class);
                    startActivity(intent);
                }
            }
        });
        gameZoneButton = findViewById(R.id.gamezone);
        gameZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setPackage limits the view intent to Chrome, and the extra uses the Custom Tabs
                // key that allows instant apps to open.
                Uri uri = Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setPackage("com.android.chrome");
                startActivity(intent);
            }
        });
        // Native ads depend only on connectivity, not on adStatus, unlike the app list fetched
        // above.
        if (AdManager.isInternetOn(this)){
            loadNativeAds();
        }
    }
}
