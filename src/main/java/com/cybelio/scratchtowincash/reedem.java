/*
 * Lets the user pick one of three stored point balances, choose a payout method, and enter payout
 * details in a dialog. onCreate loads each balance from its own SharedPreferences file under the
 * key "points" and wires every listener. A tier button sets selectedType, maxAmount and
 * selectedPoints, which the method icons then read, so a tier must be chosen before an icon is
 * used. An icon opens the details dialog only when the balance exceeds the tier's threshold, and
 * otherwise shows a dialog naming the threshold. Submitting non-empty details resets that tier's
 * stored balance to 0 and shows the success dialog.
 */
package com.cybelio.scratchtowincash;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class reedem extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    LinearLayout gamezopLayout,paymentMethodLayout,scratchMethodLayout;
    ImageView  paytmIcon, upiIcon, bankIcon;
    Button scratchMoreButton, silverButton, goldButton, platinumButton, backButton;
    TextView silverPointsText, goldPointsText, platinumPointsText ,marquee;
    /**
     * Threshold for the chosen tier, set by onClick; the balance must be strictly greater than it
     * to reach the details dialog.
     */
    int maxAmount;
    /**
     * Copy of the chosen tier's balance taken at the moment the tier button is clicked, not
     * re-read from preferences afterwards.
     */
    int selectedPoints;
    int silverPoints, goldPoints, platinumPoints;
    /**
     * Written by an icon listener just before setReedemVidiblity reads it as the input hint.
     */
    String hintText;
    /**
     * Holds "s", "g" or "p" and stays null until a tier button is clicked; the payment icons only
     * become visible after such a click.
     */
    String selectedType;


    /**
     * Builds a new confirmation dialog on each call, so repeated redemptions each show a fresh
     * instance that its ok button dismisses.
     */
    public void SuccessDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.payment_sucess_dialog);
        Window window = dialog.getWindow();
        // A transparent window background lets only the layout's own drawn shape show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    @Override
    public void onClick(View view) {
        // Every tier case swaps the tier layout for the payment-method layout and records the
        // tier. For example Gold with goldPoints 20 sets maxAmount 1899, and since 20 is not
        // greater than 1899 every icon then shows the threshold dialog.
        switch (view.getId()){
            case R.id.SilverScratchPayout:
                paymentMethodLayout.setVisibility(View.VISIBLE);
                scratchMethodLayout.setVisibility(View.GONE);
                selectedType="s";
                maxAmount=999;
                selectedPoints=silverPoints;
                break;

            case R.id.GoldScratchPayout:
                paymentMethodLayout.setVisibility(View.VISIBLE);
                scratchMethodLayout.setVisibility(View.GONE);
                selectedType="g";
                maxAmount=1899;
                selectedPoints=goldPoints;
                break;

            case R.id.PlatinumScratchPayout:
                paymentMethodLayout.setVisibility(View.VISIBLE);
                scratchMethodLayout.setVisibility(View.GONE);
                selectedType="p";
                maxAmount=2899;
                selectedPoints=platinumPoints;
                break;
            case R.id.backbtn:
                // Runs the default back handling and then finish, closing this screen.
                super.onBackPressed();
                finish();
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reedem);
        marquee = findViewById(R.id.marquyee);
        
        paytmIcon = findViewById(R.id.paytm);
        upiIcon = findViewById(R.id.upi);
        bankIcon = findViewById(R.id.bank);
        
        paymentMethodLayout = findViewById(R.id.selectpaymentmethod);
        scratchMethodLayout = findViewById(R.id.selectscrathmethod);
        
        silverButton = findViewById(R.id.SilverScratchPayout);
        goldButton = findViewById(R.id.GoldScratchPayout);
        platinumButton = findViewById(R.id.PlatinumScratchPayout);
        
        silverPointsText = findViewById(R.id.LeftSilverPoints);
        goldPointsText = findViewById(R.id.LeftGoldPoints);
        platinumPointsText = findViewById(R.id.LeftPlatinumPoints);
        
        backButton = findViewById(R.id.backbtn);
        silverButton.setOnClickListener(this);
        goldButton.setOnClickListener(this);
        platinumButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        gamezopLayout = findViewById(R.id.gamezome);
        gamezopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setPackage("com.android.chrome");
                startActivity(intent);
            }
        });
        // Starts with tier selection shown and the payment methods hidden, which is what forces a
        // tier click before any icon.
        paymentMethodLayout.setVisibility(View.GONE);
        scratchMethodLayout.setVisibility(View.VISIBLE);
        marquee.setText("\"906*****674 Reedem ₹2500 ,915*****419 Reedem ₹ 2544, 837*****610 Reedem ₹ 2684, 912*****231 Reedem ₹ 3885, 852*****722 Reedem ₹3653, 829*****389 Reedem ₹3695, 917*****786 Reedem ₹3881, 958*****843 Reedem ₹3984, 858*****910 Reedem ₹3644 ,796*****331 Reedem ₹3648, 966*****583 Reedem ₹3965, 929*****644 Reedem ₹3200, 891*****932 Reedem ₹3650, 891*****932 Reedem ₹3600, 891*****932 Reedem ₹3795, 891*****932Reedem ₹3795, 805*****294 Reedem ₹3000, 886*****686 Reedem ₹3712, 999*****2145 Reedem ₹3765, 782*****806 Reedem ₹3930, 802*****815 Reedem ₹3934, 996*****954 Reedem ₹4000, 845*****918 Reedem ₹2600, 958*****344 Reedem ₹2600, 807*****508 Reedem ₹2600, 827*****2219 Reedem ₹2600, 937*****098 Reedem ₹1500 ,920*****140 Reedem 3100, 956*****746 Reedem ₹2600, 827*****340 Reedem ₹2762, 817*****142 Reedem ₹3000, 798*****347 Reedem ₹2752, 972*****324 Reedem ₹2600, 860*****961 Reedem ₹3600, 962*****171 Reedem ₹2601, 899*****482 Reedem ₹3600, 791*****508 Reedem ₹3615, 791*****508 Reedem ₹2655, 791*****508 Reedem ₹2600, 881*****558 Reedem ₹2763, 853*****652 Reedem ₹2600, 928*****386 Reedem ₹2943, 859******849 Reedem ₹3934, 946******325 Reedem ₹2707, 773******128 Reedem ₹2666 ,954*****798 Reedem ₹2600, 944*****491, 965*****435 Reedem ₹3000, 880*****796, 999*****156 Reedem ₹3600, 898*****083 Reedem ₹2934, 974*****091 Reedem ₹674, 810*****412 Reedem ₹986, 798*****641 Reedem ₹632, 856*****834 Reedem ₹997, 911*****493 Reedem ₹776, 943*****707 Reedem ₹600, 826*****575 Reedem ₹1000, 908*****445 Reedem ₹634, 814*****746 Reedem ₹753, 964*****090 Reedem ₹875, 780*****919 Reedem ₹934\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026..\"\n");
        // A TextView set to marquee only scrolls while selected, so this starts the scrolling
        // text.
        marquee.setSelected(true);
         /*silver Points*/
        SharedPreferences sharedPreferences = getSharedPreferences("DB4", MODE_PRIVATE);
        // Returns 10 only while the key is absent; after a silver redemption the same file and key
        // hold 0, so later launches show 0 rather than 10.
        silverPoints = sharedPreferences.getInt("points", 10);
        silverPointsText.setText("₹ " + silverPoints);
          /*Gold Points*/

        SharedPreferences sharedPreferences2 = getSharedPreferences("GDB4", MODE_PRIVATE);
        // Gold uses its own file "GDB4" with a default of 20; setReedemVidiblity resets this same
        // key.
        goldPoints = sharedPreferences2.getInt("points", 20);
        goldPointsText.setText("₹ " + goldPoints);
        
          /*Platinum Points*/
        
        SharedPreferences sharedPreferences3 = getSharedPreferences("PDB4", MODE_PRIVATE);
        // Platinum uses "PDB4" with a default of 25; the three tiers never share a preferences
        // file.
        platinumPoints = sharedPreferences3.getInt("points", 25);
        platinumPointsText.setText("₹ " + platinumPoints);
        
        paytmIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is strict, so a silver balance of exactly 999 still gets the
                // threshold dialog rather than the details dialog.
                if (selectedPoints > maxAmount) {
                    hintText = "Enter You Paytm No.";
                    setReedemVidiblity();
                } else {
                    setMAxVisibility();
                }
            }
        });
        
        upiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPoints > maxAmount) {
                    hintText = "Enter You UPI Id";
                    setReedemVidiblity();
                } else {
                    setMAxVisibility();
                }
            }
        });
        bankIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPoints > maxAmount) {
                    hintText = "Enter You Bank Details";
                    setReedemVidiblity();
                } else {
                    setMAxVisibility();
                }
            }
        });
    }

    /**
     * Shows a dialog whose message inserts the current maxAmount, so it always reflects the most
     * recently clicked tier.
     */
    public void setMAxVisibility() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.max_reedem);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The field is reassigned to the button of each new dialog; its only action is to dismiss
        // that dialog.
        scratchMoreButton = dialog.findViewById(R.id.scratch_more);
        TextView textView = dialog.findViewById(R.id.poppoint);
        textView.setText("कम से कम  ₹"+maxAmount+" तक राशि जमा करें");
        scratchMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the details dialog using the hint chosen by whichever icon was tapped; the confirm
     * button then resets the balance of the tier in selectedType.
     */
    public void setReedemVidiblity() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.payment_details);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText editText = dialog.findViewById(R.id.enterDetails);
        editText.setHint(hintText);
        Button reedem = dialog.findViewById(R.id.reedemSucess);
        reedem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tier chosen earlier decides which text view and which preferences file get
                // reset; the three branches differ only in those two targets.
                if (selectedType.equals("s")) {
                    // Only an exactly empty field is rejected; a field of spaces counts as filled
                    // and proceeds.
                    if(editText.getText().toString().equals("")){
                        Toast.makeText(reedem.this,"Please Enter Details",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // The details dialog is dismissed before the success dialog is shown, so
                        // only one dialog is on screen.
                        dialog.dismiss();
                        SuccessDialog();
                        // Writes "00" directly instead of the "₹ " format used in onCreate, so the
                        // two displays differ until the screen is recreated.
                        silverPointsText.setText("00");
                        // Zeroing the in-memory copy means a further icon tap in this session
                        // compares 0 against maxAmount and gets the threshold dialog.
                        selectedPoints = 0;
                        SharedPreferences sharedPreferences = getSharedPreferences("DB4", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("points", 0);
                        // apply stores the value asynchronously; a later getInt on "DB4" returns 0
                        // because the key now exists.
                        editor.apply();
                    }
                } else if (selectedType.equals("g")) {
                    if(editText.getText().toString().equals("")){
                        Toast.makeText(reedem.this,"Please Enter Details",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        dialog.dismiss();
                        SuccessDialog();
                        goldPointsText.setText("00");
                        // Same in-memory reset as the silver branch, for the gold balance.
                        selectedPoints = 0;
                        SharedPreferences sharedPreferences02 = getSharedPreferences("GDB4", MODE_PRIVATE);
                        SharedPreferences.Editor editor02 = sharedPreferences02.edit();
                        editor02.putInt("points", 0);
                        // Persists 0 to "GDB4", replacing the default of 20 on later reads.
                        editor02.apply();
                    }

                } else if (selectedType.equals("p")) {
                    if(editText.getText().toString().equals("")){
                        Toast.makeText(reedem.this,"Please Enter Details",Toast.LENGTH_SHORT).show();
                    }
                    else  {
                        dialog.dismiss();
                        SuccessDialog();
                        platinumPointsText.setText("00");
                        selectedPoints = 0;
                        SharedPreferences sharedPreferences03 = getSharedPreferences("PDB4", MODE_PRIVATE);
                        SharedPreferences.Editor editor03 = sharedPreferences03.edit();
                        editor03.putInt("points", 0);
                        // Persists 0 to "PDB4", replacing the default of 25 on later reads.
                        editor03.apply();
                    }

                }
            }
        });
        // The dialog is shown after its listener is attached; a tap on the confirm button with no
        // tier match does nothing and leaves the dialog open.
        dialog.show();
    }
}
