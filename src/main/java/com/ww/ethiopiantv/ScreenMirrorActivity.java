/*
 * Shows a screen with a back button and a button that opens the system cast settings, styled by
 * the same saved isNightMode flag that MainActivity writes. A banner ad is loaded into the layout
 * as soon as the screen is created, with a listener attached.
 */
package com.ww.ethiopiantv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import appcompat.CompatActivity;

import com.google.android.gms.ads.AdView;

import cc.EmptyCallbackB;

import playservices.BannerRequest;

public class ScreenMirrorActivity extends CompatActivity {
    /**
     * Found in onCreate and loaded there with an empty request.
     */
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the selectedPrefs file MainActivity writes; a missing isNightMode key means
        // customTheme2, and the theme is set before setContentView so the layout inflates with it.
        SharedPreferences sharedPreferences = getSharedPreferences("selectedPrefs", MODE_PRIVATE);
        try {
            Boolean nightmode = sharedPreferences.getBoolean("isNightMode", true);
            if (nightmode) setTheme(R.style.customTheme2);
            else setTheme(R.style.customTheme1);
        }
        catch (Exception e) {}

        setContentView(R.layout.screen_mirror_layout);

        LinearLayout back = findViewById(R.id.backButton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only finishes this activity, returning to whatever started it.
                finish();
            }
        });

        Button screenMirror = findViewById(R.id.screenMirrorButton);
        screenMirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // On devices with no activity for the cast settings action the launch throws,
                    // and a short not-supported toast appears instead.
                    startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.not_supported, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //google ads
        adView = findViewById(R.id.contactBanner);
        // The banner request is built from a builder with nothing set on it.
        BannerRequest.Builder requestBuilder = new BannerRequest.Builder();
        BannerRequest request = new BannerRequest(requestBuilder);
        adView.a(request);
        adView.setAdListener(new EmptyCallbackB());
    }
}
