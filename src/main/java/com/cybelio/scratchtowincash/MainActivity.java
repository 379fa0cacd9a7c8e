/*
 * Runs the home screen of a points app. On creation it reads ad ids from PrefManager, warns when
 * no network is active, loads a banner ad, draws a bonus value from 0 to 4, and resets daily
 * counters in SharedPreferences when the stored date differs from today. Button handlers then
 * either open other screens, showing an interstitial through AdManager first when online, or grant
 * the once-per-day bonus. The bonus flow shares state through fields: bonusState gates the tap,
 * points holds the stored balance and randomValue the drawn amount, which ShowMainDialog adds and
 * saves under "points" in DB4.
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
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
    Button scratchButton,bonusButton,redeemButton,shareButton,gameZoneButton,dismissButton;
    TextView pointsText;
     /**
      * randomValue holds the bonus amount as text; it is set once in onCreate, so every bonus
      * dialog of this activity instance shows the same amount.
      */
     String randomValue,interstitialId,interstitialId1,bannerId;
     /**
      * bonusState is 1 while today's bonus can be claimed and 2 once it has been; it stays 0 only
      * until onCreate sets it. points caches the balance read when the bonus button is tapped.
      */
     int bonusState=0,points=0;
     int dialogPoints=0,totalPoints=0;
    private AdView bannerAd;

    /**
     * The retry button re-checks connection(); the dialog closes only on a retry that finds a
     * network, otherwise a toast asks the user to check again.
     */
    private void showNoInternetDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.no_internet_dialog);

        Button retry=dialog.findViewById(R.id.retry);
        // Clears the window's default background so only the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        retry.setOnClickListener(view -> {
            if(connection()){
                Toast.makeText(MainActivity.this, "Your Device Is Online", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
            else {
                Toast.makeText(MainActivity.this, "Cheak Your Connection", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();


    }

    /**
     * Shows the bonus amount and, on dismiss, saves points + dialogPoints as the new balance. It
     * relies on onCreate having set randomValue and on the bonus handler having loaded points;
     * with points 10 and randomValue "3", the saved balance is 13.
     */
    public void ShowMainDialog(){
        final Dialog dialog =new Dialog(MainActivity.this);
        dialogPoints=Integer.parseInt(randomValue);
        dialog.setContentView(R.layout.custom_dialog);
        // Back press and outside taps cannot close it, so the dismiss button, which saves the
        // balance, is the way out.
        dialog.setCancelable(false);
        pointsText=dialog.findViewById(R.id.te);
        dismissButton=dialog.findViewById(R.id.dismiss_dialog);
        pointsText.setText(("\uD83D\uDCB0  ")+dialogPoints);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView popImage = dialog.findViewById(R.id.popimage);
        dismissButton.setOnClickListener(v -> {
            totalPoints=points+dialogPoints;
            SharedPreferences pt = getSharedPreferences("DB4", Context.MODE_PRIVATE);
            SharedPreferences.Editor ept = pt.edit();
            ept.putInt("points",totalPoints);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            ept.apply();
            dialog.dismiss();
        });
        dialog.show();

    }
    /**
     * Returns true whenever the system reports an active network, without checking whether it is
     * actually connected; getActiveNetworkInfo() returns null when there is none.
     */
    public  boolean connection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        scratchButton=findViewById(R.id.scatch);
        bonusButton=findViewById(R.id.bonus);
        redeemButton=findViewById(R.id.reedem);
        shareButton=findViewById(R.id.share);
        gameZoneButton=findViewById(R.id.gamezone);



        // Ad unit ids come from PrefManager; both interstitial ids default to null when absent.
        bannerId=PrefManager.getString(this, "FB_Banner_id1","");

        interstitialId=PrefManager.getString(this, "FB_Inter_id", null);
        interstitialId1=PrefManager.getString(this, "FB_Inter_id1", null);

       // The offline check only shows a dialog and a toast; the rest of onCreate still runs,
       // including the banner load.
       if (!connection()) {
            showNoInternetDialog();
            Toast.makeText(MainActivity.this, "Cheak Your Connection", Toast.LENGTH_SHORT).show();
        }
        RelativeLayout adContainerView = findViewById(R.id.fbbanner);

        // Facebook banner ad
        bannerAd = new AdView(this, bannerId, AdSize.BANNER_HEIGHT_50);
        // The banner is added to its container before loading; onDestroy releases it.
        adContainerView.addView(bannerAd);
        bannerAd.loadAd();



        // Random points shown in the bonus dialog
        double x=Math.random()*5;
        // Math.random() lies in [0, 1), so x lies in [0, 5) and the cast truncates to 0..4; for
        // example 0.74 gives x = 3.7 and randomValue "3".
        randomValue=String.valueOf((int) x);


        // Reset the daily values when the date changes
        String currentdate =  new SimpleDateFormat("ddMMyyyy").format(Calendar.getInstance().getTime());
        // The date is kept as text without separators. Any mismatch with the stored value counts
        // as a new day, including the first run, when the default text is returned.
        SharedPreferences sp=getSharedPreferences("DB1",Context.MODE_PRIVATE);
        if(!currentdate.equals(sp.getString("savedate","date is not saved"))){
            SharedPreferences.Editor edp = sp.edit();
            edp.putString("savedate", currentdate);
                    edp.apply();
            // Each new day sets "score" back to 20 in three separate stores: DB3, GDB3 and PDB3.
            SharedPreferences pt = getSharedPreferences("DB3", Context.MODE_PRIVATE);
            SharedPreferences.Editor ept = pt.edit();
            ept.putInt("score", 20);
            ept.apply();

            SharedPreferences gdpt = getSharedPreferences("GDB3", Context.MODE_PRIVATE);
            SharedPreferences.Editor gept = gdpt.edit();
            gept.putInt("score", 20);
            gept.apply();


            SharedPreferences pdpt = getSharedPreferences("PDB3", Context.MODE_PRIVATE);
            SharedPreferences.Editor pept = pdpt.edit();
            pept.putInt("score", 20);
            pept.apply();


            // Reopens the daily bonus both on disk and in bonusState.
            SharedPreferences odt = getSharedPreferences("DB4", Context.MODE_PRIVATE);
            SharedPreferences.Editor oopt = odt.edit();
          oopt.putInt("onetimepoint",1);
            oopt.apply();
            bonusState=1;

        }
        else {
            // On the same day the claim state is read back, so a bonus claimed earlier today stays
            // claimed after a restart.
            SharedPreferences odt = getSharedPreferences("DB4", Context.MODE_PRIVATE);
            // A missing key counts as available.
            bonusState=odt.getInt("onetimepoint", 1);
        }

        scratchButton.setOnClickListener(v -> {
            // When online, StartActivity is opened only from callbackCall, so navigation waits on
            // AdManager invoking it; offline it opens at once.
            if(AdManager.isInternetOn(this)){
                AdManager.getInstance().loadintertialads_fb(MainActivity.this,interstitialId, new AdManager.AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(MainActivity.this,StartActivity.class));

                    }
                });
            }
            else {
                startActivity(new Intent(MainActivity.this,StartActivity.class));
            }
        });


        bonusButton.setOnClickListener(v -> {
            if(bonusState==1){
                SharedPreferences db4 = getSharedPreferences("DB4", Context.MODE_PRIVATE);
                // The balance defaults to 10 when nothing is stored yet.
                points = db4.getInt("points", 10);

                SharedPreferences.Editor edtb4 = db4.edit();
                // The bonus is marked as claimed before the dialog opens, which only its dismiss
                // button closes. A second tap on the same day shows the toast.
                edtb4.putInt("onetimepoint", 2);
                edtb4.apply();
                bonusState=2;
                ShowMainDialog();
            }
            else {
                Toast.makeText(MainActivity.this, " आपने आज का बोनस प्राप्त कर लिया है ", Toast.LENGTH_SHORT).show();
            }

        });

        // Uses the same ad-then-navigate pattern as the scratch button, with the second
        // interstitial id and the reedem screen.
        redeemButton.setOnClickListener(v -> {
            if(AdManager.isInternetOn(this)){
                AdManager.getInstance().loadintertialads_fb(MainActivity.this,interstitialId1, new AdManager.AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(MainActivity.this,reedem.class));

                    }
                });
            }
            else {
                startActivity(new Intent(MainActivity.this,reedem.class));
            }

        });

        // Opens a fixed web address through a view intent that setPackage restricts to a single
        // browser package, with an extra that enables instant apps.
        gameZoneButton.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            intent.setPackage("com.android.chrome");
            startActivity(intent);
        });
        // Shares a fixed promotional text as plain text through the system chooser, with a subject
        // line.
        shareButton.setOnClickListener(v -> {


            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody="\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1"+" सभी"+" स्मार्टफोन"+" यूजर"
                    +" ध्यान दे "+ "\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1"+"   मैं सिया, इस कोरोना की महामारी में मई आपके लिए लेके आयी हु, ऑनलाइन पैसे"+" \uD83D\uDCB0"+"कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, "+"\"इसे एक बार जरूर \u092a\u095d\u0947\""+"| \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47"
                    +" \uD83C\uDF81\uD83C\uDF81\uD83C\uDF81 Scratch To Win  "
                    +" में आपका स्वागत हैं"
                    +"\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81"+"Scratch To Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | "+"Scratch To Win"
                    + " अप्प में आप रोजाना 200-400 रूपए आसानी से कमा सकते हो |"
                    +" महीने के 8000 से 10000 रूपए आपकी इनकम हो सकती हैं | Scratch To Win आपको फ्री में Cash नहीं दे रहा हैं"
                    +" आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं तो दोस्तों पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|."
                    +"\nDownload Now : https://play.google.com/store/apps/details?id=com.cybelio.scratchtowincash "
                    +" \n\uD83D\uDE4F \uD83D\uDE4F\uD83D\uDE4F "
                    + " आशा  करती हु आप और आपके परिवार इस लॉक डाउन में स्वस्थ और सुरक्षिःत  हो।"
                    +" \uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F धन्यवाद \uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F";

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Scratch And Win");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        });


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the banner before super.onDestroy() to release it; the null check covers a
        // banner that was never created.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
