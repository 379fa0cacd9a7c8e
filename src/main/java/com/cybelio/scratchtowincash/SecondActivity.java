/*
 * Runs the home menu. On first launch it sets an install flag and posts the package name to a
 * server from a background task; it then shows a banner ad and a promotional image fetched from a
 * server. Its buttons open the Play Store page, the developer's other apps, the privacy policy, a
 * games page in the com.android.chrome browser, or MainActivity, the last after an interstitial
 * when online. Ad ids and links are read from PrefManager in onCreate, and back returns to
 * FirstActivity.
 */
package com.cybelio.scratchtowincash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

public class SecondActivity extends AppCompatActivity {
    /**
     * Filled from PrefManager in onCreate; the banner id defaults to "" and the others to null.
     */
    String bannerAdId,interstitialAdId,privacyPolicyUrl,moreAppsId;
    private com.facebook.ads.AdView bannerAdView;
    LinearLayout rateLayout, moreLayout, startLayout, privacyLayout;
    Button gameZoneButton;
    ImageView serverImage;

    /**
     * Starts FirstActivity and finishes this one, so this screen is not left on the back stack.
     */
    private void returnToFirstActivity() {
        Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
        startActivity(intent);
        finish();
    }

    // Posts the package name to the install counter
    private void reportInstall() {
        // Blocks until the server answers, so it runs only from InstallReportTask on a background
        // thread, since Android rejects network calls on the main thread; an IOException is
        // dropped without logging.
        HttpClient client = new DefaultHttpClient();
        HttpPost req = new HttpPost("http://scratchapps.example/reward_data/appinstall_count.php");
        try {
            List<NameValuePair> arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("packagename", getPackageName()));
            req.setEntity(new UrlEncodedFormEntity(arrayList));
            Log.i("Response : ", "" + EntityUtils.toString(client.execute(req).getEntity()));
        } catch (IOException e) {
        }
    }

    /**
     * Returns the flag as it was before this call and sets it if missing: the first launch gets
     * false, which triggers the report, and later launches get true. The flag is written before
     * the report runs, so a failed report is not attempted again.
     */
    private boolean checkAndMarkInstalled() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean appInstalledYet = prefs.getBoolean("install_pref_infius", false);
        if (!appInstalledYet) {
            prefs.edit().putBoolean("install_pref_infius", true).apply();
        }
        return appInstalledYet;
    }

    @Override
    public void onBackPressed() {
        returnToFirstActivity();
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        bannerAdId = PrefManager.getString(SecondActivity.this, "FB_Banner_id", "");
        interstitialAdId = PrefManager.getString(SecondActivity.this, "FB_Inter_id1", null);
        privacyPolicyUrl = PrefManager.getString(SecondActivity.this, "PrivacyPolicy", null);
        moreAppsId = PrefManager.getString(SecondActivity.this, "More_Apps", null);
        rateLayout = findViewById(R.id.li_rate);
        moreLayout = findViewById(R.id.li_more);
        startLayout = findViewById(R.id.li_start);
        privacyLayout = findViewById(R.id.li_privacy);
        gameZoneButton = findViewById(R.id.gamezone);
        serverImage = findViewById(R.id.imgserver);
        ImageView serverBanner = findViewById(R.id.imgserverbaner);
        // Reports at most once per install, because checkAndMarkInstalled sets the flag on its
        // first call.
        if (!checkAndMarkInstalled()) {
            new InstallReportTask().execute();
        }
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        // The banner is created in code and added to adViewContainer; onDestroy destroys it.
        bannerAdView = new com.facebook.ads.AdView(SecondActivity.this, bannerAdId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        gameZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is pinned to the com.android.chrome package and asks to allow instant
                // apps.
                Uri connect = Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
                final Intent intent = new Intent(Intent.ACTION_VIEW, connect);
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setPackage("com.android.chrome");
                SecondActivity.this.startActivity(intent);
            }
        });

        // The promotional image is requested only when AdManager reports a connection; otherwise
        // serverImage keeps its layout content.
        if (AdManager.isInternetOn(getApplicationContext())) {
            onServerImgLoad();
        }

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getPackageName())));

            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id="
                                + moreAppsId)));

            }
        });
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, MainActivity is started from the callback passed to AdManager along with
                // the interstitial id; offline it is started directly, without an ad.
                if (AdManager.isInternetOn(SecondActivity.this)) {
                    AdManager.getInstance().loadintertialads_fb(SecondActivity.this, interstitialAdId, new AdManager.AdCallback() {
                        @Override
                        public void callbackCall() {
                            Intent startIntent = new Intent(SecondActivity.this, MainActivity.class);
                            startActivity(startIntent);
                        }
                    });
                } else {
                    Intent startIntent = new Intent(SecondActivity.this, MainActivity.class);
                    startActivity(startIntent);
                }
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL comes from the "PrivacyPolicy" preference read in onCreate.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(privacyPolicyUrl));
                SecondActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Moves reportInstall onto a background thread; the pre and post hooks add nothing.
     */
    private class InstallReportTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            reportInstall();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    public void onServerImgLoad() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // A GET with "app_package" set to this package; the JSON reply is read as entries keyed
        // "0", "1" and so on.
        String getUrl = "http://scratchapps.example/nativeapi.php?";
        RequestParams params = new RequestParams();
        params.put("app_package", getPackageName());
        httpClient.get(getUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response", response.toString());
                // Keys are built from the loop index up to response.length(), so two entries are
                // read as "0" then "1". Each entry loads into the same serverImage and replaces
                // its click listener, so the last entry read wins. A missing key or field throws
                // JSONException, which is printed, and the loop goes on.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        String serverImgLoad = response.getJSONObject(String.valueOf(i)).getString("ad_image");
                        final String adLink = response.getJSONObject(String.valueOf(i)).getString("ad_link");
                        Glide.with(SecondActivity.this.getApplicationContext()).load(serverImgLoad).into(serverImage);
                        serverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // The ad_link value is used as a package id in a Play Store market
                                // link.
                                i.setData(Uri.parse("market://details?id=" + adLink));
                                startActivity(i);
                            }
                        });
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }
            }
        });
    }
}
