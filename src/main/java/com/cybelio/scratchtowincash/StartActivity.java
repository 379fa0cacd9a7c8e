/*
 * Shows three card buttons and, on a tap, starts scratch, GoldActivity or PlatinumScratch. It
 * keeps no state and does not finish itself, so the chosen screen opens on top of it.
 */
package com.cybelio.scratchtowincash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Choice of today's card: silver (scratch), gold (GoldActivity) or platinum (PlatinumScratch).
 */
public class StartActivity extends AppCompatActivity {
    Button silverButton, goldButton, platinumButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        silverButton = findViewById(R.id.silver_card);
        goldButton = findViewById(R.id.gold_card);
        platinumButton = findViewById(R.id.platinum_card);
        // Every tap starts a new instance, so two taps stack two card screens.
        silverButton.setOnClickListener(v -> startActivity(new Intent(StartActivity.this, scratch.class)));
        goldButton.setOnClickListener(v -> startActivity(new Intent(StartActivity.this, GoldActivity.class)));
        platinumButton.setOnClickListener(v -> startActivity(new Intent(StartActivity.this, PlatinumScratch.class)));
    }
}
