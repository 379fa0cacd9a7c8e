/*
 * Runs a scratch-card screen that draws a random prize, hides it under a ScratchView, and adds it
 * to a points total kept in SharedPreferences. onCreate reads three interstitial placement ids,
 * draws the first prize, restores the points and, when the saved date matches today, the remaining
 * card count. Revealing a card decrements and saves that count, opens the prize dialog and may
 * load an ad chosen by the count shown in the label. Dismissing the dialog banks the prize,
 * refreshes the label and draws the next prize. The label text doubles as state, since both the ad
 * choice and the out-of-cards check compare against it.
 */
package com.cybelio.scratchtowincash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import java.util.Objects;

/**
 * Activity hosting the card; remainingScratches and the label text together track the cards left,
 * and the label lags the field until the prize dialog is dismissed.
 */
public class scratch extends AppCompatActivity {


    /**
     * All are looked up in onCreate except popupText, which is bound each time ShowMainDialog
     * inflates its dialog.
     */
    TextView scratchPrizeText,showPointsText , leftScratchText , popupText;
    Button dismissButton , backButton , shareButton;

    /**
     * Placement ids read from PrefManager in onCreate; each is null when no value is stored.
     */
    String fbInterId , fbInterId1, fbInterId2;
    /**
     * Holds only the most recently created interstitial; each loader overwrites it, so onDestroy
     * releases just that one.
     */
    public InterstitialAd interstitialAd;

    /**
     * Cards left today; stays 0 unless onCreate finds today's date saved, and is written to
     * "score" in DB3 after each reveal.
     */
    int remainingScratches = 0;
    ScratchView scratchView;

    /**
     * Dialog shown when a prize is drawn while offline; touching outside doesn't close it, and
     * Retry closes it only once connection() reports a network.
     */
    private void showNoInternetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.no_internet_dialog);
        Button retry = dialog.findViewById(R.id.retry);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(connection()) {
                    Toast.makeText(scratch.this, "Your Device Is Online", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                else {
                    Toast.makeText(scratch.this, "Cheak Your Connection", Toast.LENGTH_SHORT).show();

                }
            }
        });
        dialog.show();
    }

    // Shows an interstitial only at certain remaining-card counts
    public void LoadAds() {
        // The label still shows the count from before this reveal, because onRevealed decrements
        // remainingScratches but the label is rewritten only when the prize dialog is dismissed;
        // e.g. label 19, field now 18, so the first branch runs. Counts not listed, such as 20, 18
        // or 15, load no ad.
        if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 19 स्क्रैच कार्ड है।")) {
            LoadInterstialAd();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 17 स्क्रैच कार्ड है।")){
            LoadInterstialAd1();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 16 स्क्रैच कार्ड है।")){
            LoadInterstialAd2();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 14 स्क्रैच कार्ड है।")){
            LoadInterstialAd();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 13 स्क्रैच कार्ड है।")){
            LoadInterstialAd1();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 11 स्क्रैच कार्ड है।")){
            LoadInterstialAd2();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 10 स्क्रैच कार्ड है।")){
            LoadInterstialAd();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 8 स्क्रैच कार्ड है।")){
            LoadInterstialAd1();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 7 स्क्रैच कार्ड है।")){
            LoadInterstialAd2();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 5 स्क्रैच कार्ड है।")){
            LoadInterstialAd();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 4 स्क्रैच कार्ड है।")){
            LoadInterstialAd1();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 2 स्क्रैच कार्ड है।")){
            LoadInterstialAd2();
        }else if(leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 1 स्क्रैच कार्ड है।")){
            LoadInterstialAd();
        }



    }


    /**
     * Builds a fresh interstitial for the first placement id and shows it as soon as it loads; the
     * other callbacks are empty, so a failed load ends with nothing shown.
     */
    public void LoadInterstialAd(){
        interstitialAd = new InterstitialAd(scratch.this, fbInterId);
        // Load a new interstitial ad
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
     * Same flow as LoadInterstialAd, using the second placement id.
     */
    public void LoadInterstialAd1(){
        interstitialAd = new InterstitialAd(scratch.this, fbInterId1);
        // Load a new interstitial ad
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
     * Same flow as LoadInterstialAd, using the third placement id.
     */
    public void LoadInterstialAd2(){
        interstitialAd = new InterstitialAd(scratch.this, fbInterId2);
        // Load a new interstitial ad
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
     * Picks the next prize and writes it into the prize text; when offline it warns and opens the
     * retry dialog, then still draws the prize.
     */
    public void ScratchAgain() {
        if(!connection()){
            Toast.makeText(this, "Cheak Your Connection", Toast.LENGTH_SHORT).show();
            showNoInternetDialog();
        }
            // Every entry is a plain integer string, which the dismiss handler relies on when it
            // parses the prize with Integer.parseInt.
            String[] paytmcash = {"0", "1", "3", "5", "4", "8"};

            // The cast truncates, so 0.93 * 6 = 5.58 becomes index 5.
            int changeRotate = (int) (Math.random() * paytmcash.length);

            scratchPrizeText.setText(paytmcash[changeRotate]);
        }

    /**
     * Prize dialog opened after each reveal; it can't be cancelled, so its dismiss button is the
     * only path that banks the prize and moves on to the next card.
     */
    public void ShowMainDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        popupText = dialog.findViewById(R.id.te);
        dismissButton = dialog.findViewById(R.id.dismiss_dialog);
        // The prize text is copied when the dialog opens, so it shows the value that was under the
        // card just scratched.
        popupText.setText("💰  "+scratchPrizeText.getText().toString());
        ImageView popImage = dialog.findViewById(R.id.popimage);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both texts hold digit strings, the prize from ScratchAgain and the points from
                // the saved int, so e.g. prize 5 plus points 10 gives 15.
                int totalPoints = Integer.parseInt(scratchPrizeText.getText().toString()) + Integer.parseInt(showPointsText.getText().toString());
                SharedPreferences prefpoints = getSharedPreferences("DB4", MODE_PRIVATE);

                SharedPreferences.Editor pointseditor = prefpoints.edit();
                // Stored under "points" in DB4, the same key onCreate reads back with a default of
                // 10.
                pointseditor.putInt("points", totalPoints);
                pointseditor.apply();
                showPointsText.setText(String.valueOf(totalPoints));
                scratchView.mask();
                // Brings the label in line with remainingScratches, which was already decremented
                // when the card was revealed.
                leftScratchText.setText("आपके खाते में आज के लिए  : " +remainingScratches + " स्क्रैच कार्ड है।");
                dialog.dismiss();
                // Must come after the sum above, because both read scratchPrizeText; drawing first
                // would bank the new prize instead of the one just shown.
                ScratchAgain();
            }

        });
        dialog.show();
    }

    /**
     * Online means getActiveNetworkInfo returned a network; a null result, meaning no default
     * network, gives false.
     */
    public boolean connection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);

        fbInterId = PrefManager.getString(scratch.this, "FB_Inter_id", null);
        fbInterId1 = PrefManager.getString(scratch.this, "FB_Inter_id1", null);
        fbInterId2 = PrefManager.getString(scratch.this, "FB_Inter_id2", null);


        scratchPrizeText = findViewById(R.id.scratchprizetext);
        showPointsText = findViewById(R.id.showpointstext);
        leftScratchText = findViewById(R.id.leftscratchtext);
        backButton = findViewById(R.id.backbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Draws the first prize before any scratching; it runs before scratchView is looked up,
        // which ScratchAgain doesn't touch.
        ScratchAgain();

        scratchView = findViewById(R.id.scatchcard);
        // The reveal callbacks drive the game: the percent callback uncovers the prize text, and
        // onRevealed spends a card.
        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {

                    // A label showing 0 means the day's cards are used up: no count is spent, all
                    // three interstitials are requested at once and the share dialog opens instead
                    // of the prize dialog.
                    if (leftScratchText.getText().toString().equals("आपके खाते में आज के लिए  : 0 स्क्रैच कार्ड है।")) {
                        Toast.makeText(scratch.this, " आपका आज का स्क्रैच कार्ड समाप्त हो गया है अब कल आये। ", Toast.LENGTH_LONG).show();
                        LoadInterstialAd();
                        LoadInterstialAd1();
                        LoadInterstialAd2();
                        watch_and_share();
                    } else {
                        // Saved right away under "score" in DB3, so the lower count, e.g. 20
                        // becoming 19, survives a restart on the same day.
                        remainingScratches--;
                        SharedPreferences pref = getSharedPreferences("DB3", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("score", remainingScratches);
                        editor.apply();
                        ShowMainDialog();
                        // Runs after ShowMainDialog returns but before its dismiss button is
                        // pressed, so it sees the label from before this reveal.
                        LoadAds();

                }

            }
            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                // percent is a fraction, so 0.8 means four fifths of the surface scratched; the
                // overlay is then hidden and the prize text shown.
                if (percent >= 0.8) {
                    scratchPrizeText.setVisibility(View.VISIBLE);
                    scratchView.setVisibility(View.GONE);
                }
            }
        });

        SharedPreferences prefpoints = getSharedPreferences("DB4", MODE_PRIVATE);
        // Starts at 10 points when nothing has been saved yet.
        int savedPoints =  prefpoints.getInt("points" , 10);
        showPointsText.setText(String.valueOf(savedPoints));

        // Today's date as day, month and four-digit year digits with no separators, compared to
        // the string stored under "savedate" in DB1.
        String currentDate = new SimpleDateFormat("ddMMyyyy").format(Calendar.getInstance().getTime());

        SharedPreferences prefaaj = getSharedPreferences("DB1", MODE_PRIVATE);
        String SavedDate = prefaaj.getString("savedate", "date is not saved");

        // Only on a matching date is the count restored, defaulting to 20 if "score" is missing;
        // otherwise remainingScratches stays 0 and the label keeps its layout text.
        if (currentDate.equals(SavedDate)) {
            SharedPreferences pref = getSharedPreferences("DB3", MODE_PRIVATE);
            remainingScratches = pref.getInt("score", 20);
            leftScratchText.setText("आपके खाते में आज के लिए  : " + remainingScratches + " स्क्रैच कार्ड है।");
        }

    }

    @Override
    public void onDestroy() {

        // interstitialAd is still null if no loader has run in this activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * End-of-day dialog whose Share button hands a fixed promotional text to the system share
     * chooser and then closes the dialog.
     */
    public void watch_and_share(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.watch_and_share);
        shareButton = dialog.findViewById(R.id.share);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Scratch And Win");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "📱📱📱 सभी स्मार्टफोन यूजर ध्यान दे 📱📱📱   मैं सरिता, इस कोरोना की महामारी में मई आपके लिए लेके आयी हु, ऑनलाइन पैसे 💰कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर प\u095dे\"| 👇👇👇👇👇 🎁🎁🎁 Scratch And Win   में आपका स्वागत हैं🎁🎁🎁Scratch And Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | Scratch And Win अप्प में आप रोजाना 200-400 रूपए आसानी से कमा सकते हो | महीने के 8000 से 10000 रूपए आपकी इनकम हो सकती हैं | Scratch And Win आपको फ्री में Cash नहीं दे रहा हैं आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं तो दोस्तों पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|.\nDownload Now : https://play.google.com/store/apps/details?id=com.cybelio.scratchtowincash  \n\uD83D\uDE4F \uD83D\uDE4F\uD83D\uDE4F  आशा  करती हु आप और आपके परिवार इस लॉक डाउन में स्वस्थ और सुरक्षि\u0903त  हो। \uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F धन्यवाद \uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
                // createChooser makes the user pick the target app each time rather than reusing a
                // default.
                startActivity(Intent.createChooser(shareIntent, "Share using"));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
