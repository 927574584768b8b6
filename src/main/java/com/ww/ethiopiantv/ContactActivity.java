/*
 * Shows a contact screen whose six rows each open one entry of a comma-separated "contact"
 * preference as a view intent, plus a back row and a banner ad. The night-mode preference picks
 * the theme before the layout is inflated. The click listeners share the contacts array, which
 * onCreate fills once, so a preference change shows up only when the activity is created again.
 */
package com.ww.ethiopiantv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import cc.EmptyCallbackA;

import e.h_2;

import h6.e_2;

public class ContactActivity extends h_2 {
    /**
     * Row targets in a fixed order: index 0 is the telegram row, then facebook, instagram,
     * youtube, whatsup and tiktok at 5.
     */
    public String[] contacts;
    public AdView bannerAd;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The theme must be set before setContentView for it to apply; a missing key defaults to
        // true, so the customTheme2 branch is used.
        preferences = getSharedPreferences("selectedPrefs", Context.MODE_PRIVATE);
        try{
            if (preferences.getBoolean("isNightMode", true)) {
                setTheme(R.style.customTheme2);
            } else {
                setTheme(R.style.customTheme1);
            }
        }catch (Exception ignored){}

        setContentView(R.layout.contact_layout);

        LinearLayout telegram = findViewById(R.id.telegram);
        LinearLayout facebook = findViewById(R.id.facebook);
        LinearLayout instagram = findViewById(R.id.instagram);
        LinearLayout youtube = findViewById(R.id.youtube);
        LinearLayout whatsup = findViewById(R.id.whatsup);
        LinearLayout tiktok = findViewById(R.id.tiktok);
        LinearLayout backContact = findViewById(R.id.backContact);
        backContact.setOnClickListener(view -> finish());
        // An empty preference splits to one empty element, so length is 1 and only the first row
        // gets past its bounds check; "a,b" gives length 2, and rows three to six show the toast.
        contacts = preferences.getString("contact", "").split(",");

        telegram.setOnClickListener(view -> {
            try{
                // Each row tests length against its own index, so a short list disables trailing
                // rows instead of throwing; an unparsable or unhandled URI is swallowed by the
                // catch.
                if(contacts.length>0){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(contacts[0])));
                }else{
                    Toast.makeText(this, "Not available.", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception ignored){

            }
        });

        facebook.setOnClickListener(view -> {
            try{
                if(contacts.length>1){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(contacts[1])));
                }else{
                    Toast.makeText(this, "Not available.", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception ignored){

            }
        });
        instagram.setOnClickListener(view -> {
            try{
                if(contacts.length>2){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(contacts[2])));
                }else{
                    Toast.makeText(this, "Not available.", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception ignored){

            }
        });
        youtube.setOnClickListener(view -> {
            try{
                if(contacts.length>3){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(contacts[3])));
                }else{
                    Toast.makeText(this, "Not available.", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception ignored){

            }
        });
        whatsup.setOnClickListener(view -> {
            try{
                if(contacts.length>4){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(contacts[4])));
                }else{
                    Toast.makeText(this, "Not available.", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception ignored){

            }
        });
        tiktok.setOnClickListener(view -> {
            try{
                if(contacts.length>5){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(contacts[5])));
                }else{
                    Toast.makeText(this, "Not available.", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception ignored){

            }
        });


        bannerAd = findViewById(R.id.contactBanner);

        // The request comes from a default-built e_2.a_2, is handed to the banner through a(), and
        // EmptyCallbackA is attached as the listener.
        e_2.a_2 adRequestBuilder = new e_2.a_2();
        e_2 adRequest = new e_2(adRequestBuilder);
        bannerAd.a(adRequest);
        bannerAd.setAdListener(new EmptyCallbackA());
    }

}
