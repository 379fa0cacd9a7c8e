/*
 * Runs a daily scratch-card screen where each card hides a randomly picked prize, and revealing it
 * spends one card from a daily count and adds the prize to a saved points total. The count is kept
 * in preferences "PDB3" under "score" and the points in "PDB4" under "points"; the count is read
 * back only when "DB1" holds today's date under "savedate". The remaining-count label is the
 * shared state that drives decisions: the reveal listener and LoadAds compare its exact text, not
 * remainingCards. Each card goes reveal listener, prize dialog, dismiss button, re-mask, then a
 * new prize from ScratchAgain.
 */
package com.cybelio.scratchtowincash;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class PlatinumScratch extends AppCompatActivity implements View.OnClickListener {
    TextView prizeText, pointsText, leftScratchText,titleText;
    Button dismissButton;
    ScratchView scratchView;
    /**
     * Cards left today: loaded in onCreate only when the saved date matches, otherwise it starts
     * at 0; each reveal decrements it and writes it back under "score".
     */
    int remainingCards =0;
    String interstitialAdId,interstitialAdId1,interstitialAdId2;
    /**
     * Holds only the most recently created interstitial, because each Load method replaces it;
     * onDestroy destroys whichever one it holds at that point.
     */
    public InterstitialAd interstitialAd;
    /**
     * Touching outside does not close this dialog; retry closes it only once connection() finds an
     * active network, and offline it just shows a toast and the dialog stays.
     */
    private void showNoInternetDialog() {
        final Dialog dialog = new Dialog(PlatinumScratch.this);
        dialog.setContentView(R.layout.no_internet_dialog);
        Button retry = dialog.findViewById(R.id.retry);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connection()) {
                    Toast.makeText(PlatinumScratch.this, "Your Device Is Online", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    Toast.makeText(PlatinumScratch.this, "Cheak Your Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }
    // Rotates between the three interstitial ids depending on the remaining card count
    public void LoadAds() {
        // The label still shows the count from before this reveal, because only the dismiss button
        // updates it. For example, after cards go from 20 to 19 the label still reads 20 and
        // nothing loads; on the next reveal it reads 19 and interstitialAdId1 is used. Counts 20,
        // 18, 15, 12, 9, 6, 3 and 0 match no branch and load no ad.
        if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 19 स्क्रैच कार्ड है।")) {
            LoadInterstialAd1();
        } else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 17 स्क्रैच कार्ड है।")) {
            LoadInterstialAd2();
        } else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 16 स्क्रैच कार्ड है।")) {
            LoadInterstialAd();
        } else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 14 स्क्रैच कार्ड है।")) {
            LoadInterstialAd1();
        } else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 13 स्क्रैच कार्ड है।")) {
            LoadInterstialAd2();
        }else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 11 स्क्रैच कार्ड है।")){
            LoadInterstialAd();
        }else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 10 स्क्रैच कार्ड है।")) {
            LoadInterstialAd1();
        } else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 8 स्क्रैच कार्ड है।")) {
            LoadInterstialAd2();
        }else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 7 स्क्रैच कार्ड है।")){
            LoadInterstialAd();
        }else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 5 स्क्रैच कार्ड है।")) {
            LoadInterstialAd1();
        } else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 4 स्क्रैच कार्ड है।")) {
            LoadInterstialAd2();
        }else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 2 स्क्रैच कार्ड है।")){
            LoadInterstialAd();
        }else if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 1 स्क्रैच कार्ड है।")) {
            LoadInterstialAd1();
        }
    }
    /**
     * Builds a fresh ad for interstitialAdId; once loaded it is shown at once with no user action,
     * and load errors are ignored, so on failure nothing appears.
     */
    public void LoadInterstialAd() {
        interstitialAd = new InterstitialAd(this, interstitialAdId);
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
     * Same flow as LoadInterstialAd, using interstitialAdId1.
     */
    public void LoadInterstialAd1() {
        interstitialAd = new InterstitialAd(this, interstitialAdId1);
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
     * Same flow as LoadInterstialAd, using interstitialAdId2.
     */
    public void LoadInterstialAd2() {
        interstitialAd = new InterstitialAd(this, interstitialAdId2);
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
    public void ScratchAgain() {
        // Being offline only warns and opens the retry dialog; execution goes on, so a new prize
        // is still drawn and set below.
        if (!connection()) {
            Toast.makeText(this, "Cheak Your Connection", Toast.LENGTH_SHORT).show();
            showNoInternetDialog();
        }
        // "0" is a possible outcome, so a reveal can add nothing to the points; entries must stay
        // integer strings because ShowMainDialog parses prizeText with Integer.parseInt.
        String[] prizes = new String[]{"0","10", "12", "11", "15","18"};
        // Select a random prize from all six entries
        int randomIndex = (int) (Math.random() * prizes.length);
        // Math.random() is in [0,1), so the index is 0..5. For example, 0.99 * 6 = 5.94 gives 5
        // and "18".
        prizeText.setText(prizes[randomIndex]);
    }
    public void ShowMainDialog() {
        final Dialog dialog = new Dialog(PlatinumScratch.this);
        dialog.setContentView(R.layout.custom_dialog);
        // Not cancelable, so only the dismiss button closes it, and that button is where points
        // are credited and the next card is prepared.
        dialog.setCancelable(false);
        titleText = dialog.findViewById(R.id.te);
        dismissButton = dialog.findViewById(R.id.dismiss_dialog);
        titleText.setText("💰  " + prizeText.getText().toString());
        ImageView popimg = dialog.findViewById(R.id.popimage);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dismissButton.setOnClickListener(v -> {
                    // For example, prize "15" with points "10" gives 25, saved under "points" in
                    // "PDB4" and shown; both texts are set by this class only from integers.
                    int prize = Integer.parseInt(prizeText.getText().toString());
                    int points = Integer.parseInt(pointsText.getText().toString());
                    int totalPoints = prize + points;
                    SharedPreferences sharedPreferences = getSharedPreferences("PDB4", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("points", totalPoints);
                    editor.apply();

                    pointsText.setText(String.valueOf(totalPoints));

                    // remainingCards was already decremented in onRevealed, so the label now shows
                    // the new count, which the next reveal and LoadAds read.
                    leftScratchText.setText("आपके खाते में आज के लिए  : " + remainingCards + " स्क्रैच कार्ड है।");
                    dialog.dismiss();
                    // mask() covers the card again before ScratchAgain writes the next prize under
                    // it.
                    scratchView.mask();
                    ScratchAgain();
                }
        );
        dialog.show();
    }
    public boolean connection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network, meaning a non-null NetworkInfo, counts as online.
        return activeNetworkInfo != null;
    }
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in onCreate; finish() closes this
        // screen after the default back handling.
        if (R.id.backbtn == v.getId()) {
            super.onBackPressed();
            PlatinumScratch.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platinum_scratch);

        prizeText = findViewById(R.id.viewprizetext);
        pointsText = findViewById(R.id.Platinumshowpointstext);
        leftScratchText = findViewById(R.id.Platinumleftscratchtext);
        TextView backbtn = findViewById(R.id.backbtn);
        interstitialAdId = PrefManager.getString(this, "FB_Inter_id", null);
        interstitialAdId1 = PrefManager.getString(this, "FB_Inter_id1", null);
        interstitialAdId2 = PrefManager.getString(this, "FB_Inter_id2", null);
        backbtn.setOnClickListener(this);
        scratchView = findViewById(R.id.platinumscatchcard);
        // A prize is drawn before the saved count and points are restored, so the card already has
        // a value under it when first shown.
        ScratchAgain();
        // Dates are compared as day-month-year digit strings; the "DB1" default text can never
        // equal one, so with no saved date the count stays 0 and the label keeps its layout text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
        String currentDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        SharedPreferences sharedPreferences1 = getSharedPreferences("DB1", MODE_PRIVATE);
        String saveDate = sharedPreferences1.getString("savedate", "date is not saved");
        if (currentDate.equals(saveDate)) {
            SharedPreferences sharedPreferences2 = getSharedPreferences("PDB3", MODE_PRIVATE);
            // If today's date is saved but no count was stored, the day starts with 20 cards.
            remainingCards = sharedPreferences2.getInt("score", 20);
            leftScratchText.setText("आपके खाते में आज के लिए  : " + remainingCards + " स्क्रैच कार्ड है।");
        }
        SharedPreferences sharedPreferences = getSharedPreferences("PDB4", MODE_PRIVATE);
        // With no stored total, the points start at 10.
        int points = sharedPreferences.getInt("points", 10);
        pointsText.setText(String.valueOf(points));
        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                // Zero cards is detected by the label text, not by remainingCards. Then no card is
                // spent, a toast is shown and all three ads are requested, each replacing
                // interstitialAd, so that field ends holding the ad for interstitialAdId2.
                if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 0 स्क्रैच कार्ड है।")) {
                    Toast.makeText(PlatinumScratch.this, " आपका आज का स्क्रैच कार्ड समाप्त हो गया है अब कल आये। ", Toast.LENGTH_LONG).show();
                    LoadInterstialAd();
                    LoadInterstialAd1();
                    LoadInterstialAd2();
                } else {
                    // The count is saved before the dialog appears, so leaving the screen now
                    // still keeps the card spent.
                    remainingCards--;
                    SharedPreferences sharedPreferences2 = getSharedPreferences("PDB3", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences2.edit();
                    editor.putInt("score", remainingCards);
                    editor.apply();
                    ShowMainDialog();
                    LoadAds();
                }
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float v) {
                // Once 80% of the cover is scratched off it is hidden and the prize text shown.
                if (v >= 0.8) {
                    prizeText.setVisibility(View.VISIBLE);
                    scratchView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the last interstitial kept in the field is destroyed here.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
