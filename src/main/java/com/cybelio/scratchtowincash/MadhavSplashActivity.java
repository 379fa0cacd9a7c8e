/*
 * Shows a full-screen splash for four seconds, then, if a network is found, fetches this app's
 * settings from a remote endpoint. Each field of the JSON reply is copied into PrefManager under
 * keys that other screens read, such as the interstitial ids used by GoldActivity. Every outcome
 * ends in nextActivity, so the user always moves on to FirstActivity.
 */
package com.cybelio.scratchtowincash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class MadhavSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.madhavactivity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        Handler handler = new Handler();
        // The handler posts to the looper of the thread that creates it, so the check runs on the
        // UI thread after a delay of 4000 ms.
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {

                // Without a network, the request is skipped and the settings stored earlier are
                // kept.
                if (AdManager.isInternetOn(MadhavSplashActivity.this)) {
                    getappdetails();
                } else {
                    nextActivity();
                }


            }
        }, 4000);

    }

    /**
     * Asks the server for the settings that match this package name. The library delivers the
     * reply to the handler's callbacks.
     */
    public void getappdetails() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("request_for", "details");
        params.put("app_package",  getPackageName());

        client.get("https://api.example/api.php?", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.e("Response", response.toString());
                // Visits the keys "0" to "length-1" of the reply as numbered entries. Every entry
                // writes the same preference keys, so the last readable entry wins.
                for (int i = 0; i < response.length(); i++) {
                    try {

                        // A missing entry or field throws JSONException before any value is
                        // stored, so the whole entry is skipped and the loop moves on to the next
                        // one.
                        String fb_banner = response.getJSONObject(String.valueOf(i)).getString("fb_banner");
                        String fb_banner1 = response.getJSONObject(String.valueOf(i)).getString("fb_banner1");
                        String fb_inter = response.getJSONObject(String.valueOf(i)).getString("fb_inter");
                        String fb_inter1 = response.getJSONObject(String.valueOf(i)).getString("fb_inter1");
                        String fb_inter2 = response.getJSONObject(String.valueOf(i)).getString("fb_inter2");
                        String fb_native = response.getJSONObject(String.valueOf(i)).getString("fb_native");
                        String fb_native1 = response.getJSONObject(String.valueOf(i)).getString("fb_native1");
                        String startapp_id = response.getJSONObject(String.valueOf(i)).getString("startapp_id");
                        String more_apps = response.getJSONObject(String.valueOf(i)).getString("more_apps");

                        String privacy_policy = response.getJSONObject(String.valueOf(i)).getString("privacy_policy");
                        String ad_status = response.getJSONObject(String.valueOf(i)).getString("status");


                        // These keys match the ones GoldActivity reads, for example "FB_Inter_id"
                        // and the two ids after it.
                        PrefManager.setString(MadhavSplashActivity.this, "FB_Banner_id", fb_banner);
                        PrefManager.setString(MadhavSplashActivity.this, "FB_Banner_id1", fb_banner1);
                        PrefManager.setString(MadhavSplashActivity.this, "FB_Inter_id", fb_inter);
                        PrefManager.setString(MadhavSplashActivity.this, "FB_Inter_id1", fb_inter1);
                        PrefManager.setString(MadhavSplashActivity.this, "FB_Inter_id2", fb_inter2);
                        PrefManager.setString(MadhavSplashActivity.this, "FB_Native_id", fb_native);
                        PrefManager.setString(MadhavSplashActivity.this, "FB_Native_id1", fb_native1);
                        PrefManager.setString(MadhavSplashActivity.this, "StartAppId", startapp_id);
                        PrefManager.setString(MadhavSplashActivity.this, "More_Apps", more_apps);
                        PrefManager.setString(MadhavSplashActivity.this, "PrivacyPolicy", privacy_policy);
                        PrefManager.setString(MadhavSplashActivity.this, "Ad_Status", ad_status);


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
                // Moves on once, whatever the number of entries, so a malformed or empty response
                // never leaves the user stuck on the splash.
                nextActivity();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A reply that is text, not JSON, also advances, keeping whatever settings were
                // stored before.
                nextActivity();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // So do a failed connection and a reply that is broken JSON.
                nextActivity();
            }
        });
    }

    /**
     * Calling finish() removes the splash from the back stack, so pressing back on the next screen
     * does not return here.
     */
    public void nextActivity() {
        Intent in = new Intent(MadhavSplashActivity.this, FirstActivity.class);

        startActivity(in);
        finish();
    }

}
