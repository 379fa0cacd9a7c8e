/*
 * Runs a daily scratch-card screen: each card hides a randomly drawn prize, and revealing it opens
 * a dialog that adds the prize to a stored points total. The number of cards left is kept in the
 * "GDB3" preferences under "score". It is restored only when the date saved in "DB1" matches
 * today, is lowered on every reveal, and is shown in scratchesLeftText. The points total lives in
 * the "GDB4" preferences under "points". Interstitial ads are loaded and shown whenever the label
 * reaches certain counts, using three ad ids read from PrefManager. When the label shows zero
 * cards, a rating dialog appears.
 */
package com.cybelio.scratchtowincash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GoldActivity extends AppCompatActivity {
    /**
     * Builds a dialog that blocks the screen until a network is found: it has a transparent
     * window, touching outside does not close it, and Retry closes it only when connection()
     * returns true, otherwise it just shows a toast again.
     */
    private void showNoInternetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.no_internet_dialog);
        Button retry = dialog.findViewById(R.id.retry);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (connection())
                {
                    Toast.makeText(GoldActivity.this, "Your Device Is Online", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }else {
                    Toast.makeText(GoldActivity.this, "Cheak Your Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }
    /**
     * The prize and points values are kept as label text, and other code reads them back with
     * Integer.parseInt, so each must always hold a plain integer.
     */
    TextView scratchesLeftText, pointsText, prizeText;
    ScratchView scratchView;
    /**
     * Holds only the interstitial created most recently, so onDestroy releases that instance
     * alone.
     */
    public InterstitialAd interstitialAd;
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    String interstitialId,interstitialId1,interstitialId2;
    /**
     * Mirrors the "score" preference. It stays 0 unless onCreate finds that the saved date is
     * today.
     */
    int scratchesLeft = 0;
    /**
     * Chooses which of the three ad ids to load by comparing the label text with the message built
     * for a given count. It is called right after a reveal, before the dialog updates the label,
     * so it sees the count from before the decrement. For example, a reveal made while the label
     * shows 17 loads LoadInterstialAd, and one made at 20 loads no ad. Counts 19, 14, 8, 4 and 1
     * use the third id, counts 17, 13, 7 and 2 use the first, and counts 16, 11 and 5 use the
     * second.
     */
    public void LoadAds() {

        if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 19 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd2();
        }
        else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 17 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd();
        }
        else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 16 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd1();
        }
        else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 14 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd2();
        }
        else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 13 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd();
        }
        else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 11 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd1();
        } else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 8 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd2();
        } else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 7 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd();
        } else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 5 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd1();
        } else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 4 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd2();
        } else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 2 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd();
        } else if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 1 स्क्रैच कार्ड है।"))
        {
             LoadInterstialAd2();
        }
    }
    public void LoadInterstialAd() {
        // Each call replaces the field with a new ad object built from the first id, which is null
        // if the splash never stored one.
        interstitialAd = new InterstitialAd(this, interstitialId);
        interstitialAd.loadAd();


        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            // The ad is shown as soon as it finishes loading, so it can appear on top of the prize
            // dialog.
            @Override
            public void onAdLoaded(Ad ad) {
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Does the same as LoadInterstialAd, but uses the second ad id.
     */
    public void LoadInterstialAd1() {
        interstitialAd = new InterstitialAd(this, interstitialId1);
        interstitialAd.loadAd();


        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }
    /**
     * Does the same as LoadInterstialAd, but uses the third ad id.
     */
    public void LoadInterstialAd2() {
        interstitialAd = new InterstitialAd(this, interstitialId2);
        interstitialAd.loadAd();


        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }
    /**
     * Draws the prize hidden under the next card. When no network is found, it shows the
     * no-internet dialog and still goes on to draw the prize.
     */
    public void ScratchAgain(){
        if (!connection()) {
            Toast.makeText(GoldActivity.this, "Cheak Your Connection", Toast.LENGTH_SHORT).show();
            showNoInternetDialog();
        }
        String[] prizes = new String[]{"0", "5", "7", "9", "6", "12"};
        // Math.random() returns a value in [0, 1), so the index runs from 0 to 5. For example,
        // 0.95 * 6 = 5.7 becomes index 5, which gives "12".
        int randomIndex = (int) (Math.random() * prizes.length);
        prizeText.setText(prizes[randomIndex]);
    }

    Button dismissButton;
    TextView popupText;

    /**
     * Shows the prize just revealed. Points are credited only inside this dialog's button handler.
     */
    public void ShowMainDialog() {
        final Dialog dialog = new Dialog(GoldActivity.this);
            dialog.setContentView(R.layout.custom_dialog);

        // The back key cannot close the dialog, so the dismiss button is the only way out and
        // every finished dialog credits its prize.
        dialog.setCancelable(false);
            popupText = dialog.findViewById(R.id.te);
            dismissButton = dialog.findViewById(R.id.dismiss_dialog);
            popupText.setText("\uD83D\uDCB0  " + (prizeText.getText().toString()));

            ImageView popImage = dialog.findViewById(R.id.popimage);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Adds the revealed prize to the current total. For example, a total of 10
                    // plus a prize of "7" stores 17.
                    int totalPoints = Integer.parseInt(prizeText.getText().toString()) + Integer.parseInt(pointsText.getText().toString());

                    SharedPreferences goldDB4 = getSharedPreferences("GDB4", Context.MODE_PRIVATE);
                    SharedPreferences.Editor goldpointsEditer = goldDB4.edit();
                    goldpointsEditer.putInt("points", totalPoints);
                    goldpointsEditer.apply();
                    pointsText.setText(String.valueOf(totalPoints));
                    // Covers the card again so the next prize is hidden.
                    scratchView.mask();
                    // The label now shows the count that onRevealed already decremented and saved.
                    scratchesLeftText.setText("आपके खाते में आज के लिए  : " + scratchesLeft + " स्क्रैच कार्ड है।");
                    dialog.dismiss();
                    // Draws the prize for the next card only after the current one has been
                    // credited.
                    ScratchAgain();
                }
            });


            dialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold);
        TextView backbtn = findViewById(R.id.backbtn);
        prizeText = findViewById(R.id.viewprizetext);
        pointsText = findViewById(R.id.goldshowpointstext);
        scratchesLeftText = findViewById(R.id.goldleftscratchtext);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
         // These ids are written by the splash screen and are null if it never stored them.
         interstitialId = PrefManager.getString(GoldActivity.this, "FB_Inter_id", null);
         interstitialId1 = PrefManager.getString(GoldActivity.this, "FB_Inter_id1", null);
         interstitialId2 = PrefManager.getString(GoldActivity.this, "FB_Inter_id2", null);
        // The first prize is drawn before the card can be scratched.
        ScratchAgain();

        scratchView = findViewById(R.id.goldscatchcard);

        // Produces day, month and year digits with no separators, which are compared with the text
        // saved under "savedate".
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        String currentDate = sdf.format(Calendar.getInstance().getTime());


        SharedPreferences sharedPref1 = getSharedPreferences("DB1", Context.MODE_PRIVATE);
        // The default placeholder can never equal a formatted date, so a missing entry counts as
        // "not today".
        String sharedPrefDate = sharedPref1.getString("savedate", "date is not saved");

        if (currentDate.equals(sharedPrefDate)) {


            SharedPreferences sharedPref = getSharedPreferences("GDB3", Context.MODE_PRIVATE);
            // On the same day, the saved count is restored, or 20 if none was saved. On another
            // day, the label keeps its layout text.
            scratchesLeft = sharedPref.getInt("score", 20);

            scratchesLeftText.setText("आपके खाते में आज के लिए  : " + scratchesLeft + " स्क्रैच कार्ड है।");
        }
        SharedPreferences cashSharedPref = getSharedPreferences("GDB4", Context.MODE_PRIVATE);

        // With no saved total, the display starts at 10.
        int points = cashSharedPref.getInt("points", 10);
        pointsText.setText(String.valueOf(points));


        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {


                // Once 80% of the card is scratched, the prize is shown and the card view is
                // hidden.
                if (percent >= 0.8) {
                    prizeText.setVisibility(View.VISIBLE);
                    scratchView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRevealed(ScratchView scratchView) {


                // The zero-cards case is detected from the label text, not from scratchesLeft.
                if (scratchesLeftText.getText().toString().equals("आपके खाते में आज के लिए  : 0 स्क्रैच कार्ड है।"))
                {
                    Toast.makeText(GoldActivity.this, " आपका आज का स्क्रैच कार्ड समाप्त हो गया है अब कल आये। ", Toast.LENGTH_LONG).show();
                    // All three ad ids are loaded at once, and each one shows as soon as it loads.
                    LoadInterstialAd();
                    LoadInterstialAd1();
                    LoadInterstialAd2();
                    setratingVisibility();
                }
                else
                {
                    // The new count is saved before the dialog opens, so leaving the screen
                    // without pressing dismiss uses up the card but credits nothing.
                    scratchesLeft--;
                    SharedPreferences sharedPref = getSharedPreferences("GDB3", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("score", scratchesLeft);
                    editor.apply();
                    ShowMainDialog();
                     // Runs while the label still shows the count from before this reveal.
                     LoadAds();
                }

            }
        });
    }

    /**
     * Treats any active network as online: it returns true whenever getActiveNetworkInfo returns a
     * non-null value, without checking whether that network is connected.
     */
    public boolean connection() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;

    }
    /**
     * Offers to rate the app. Rate us saves a flag and opens the store listing, while Cancel just
     * closes the dialog.
     */
    public void setratingVisibility()
    {
        Dialog dialog = new Dialog(GoldActivity.this);
        dialog.setContentView(R.layout.rating_layout);

        Button rateus = dialog.findViewById(R.id.rateus);
        Button cancel = dialog.findViewById(R.id.cancel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPref = getSharedPreferences("DB5", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // Saves the flag 1 under "rate" in the "DB5" preferences.
                editor.putInt("rate", 1);
                editor.apply();

                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.cybelio.scratchtowincash"));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
