/*
 * Shows favorites as two tabs, TV and FM, backed by a ViewPager whose adapter is sized by the tab
 * count. The night-mode preference sets the theme before inflation. Paging and tab selection are
 * linked both ways: a listener on the pager updates the tabs, and selecting a tab moves the pager.
 */
package com.ww.ethiopiantv;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cc.FavoritesPagerAdapter;

import e.h_2;

import java.util.ArrayList;

public class FavoriteActivity extends h_2 {
    public TabLayout tabs;
    public ViewPager pager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("selectedPrefs", MODE_PRIVATE);
        // The theme must be set before setContentView; a missing key defaults to the customTheme2
        // branch.
        try {
            if (preferences.getBoolean("isNightMode", true)) {
                setTheme(R.style.customTheme2);
            } else {
                setTheme(R.style.customTheme1);
            }
        } catch (Exception ignored) {

        }

        setContentView(R.layout.favorite_layout);
        tabs = findViewById(R.id.tabLayout);
        pager = findViewById(R.id.viewPager);


        TabLayout.g_2 tvTab = tabs.j();
        tvTab.a(getText(R.string.tv_favorite));
        tabs.b(tvTab);
        TabLayout.g_2 fmTab = tabs.j();
        fmTab.a(getText(R.string.fm_favorite));
        tabs.b(fmTab);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);

        // Tabs are added first so getTabCount returns 2 when the adapter is created.
        FavoritesPagerAdapter adapter = new FavoritesPagerAdapter(E(), tabs.getTabCount());
        pager.setAdapter(adapter);
        TabLayout.h_2 pageChangeListener = new TabLayout.h_2(tabs);
        // The pager's listener list is created on first use before this tab-syncing listener is
        // appended.
        if (pager.j0_3 == null) {
            pager.j0_3 = new ArrayList<>();
        }
        pager.j0_3.add(pageChangeListener);
        tabs.a(new TabLayout.d() {
            @Override
            public final void c(TabLayout.g_2 tab) {
                // The tab's d field is used as the page index.
                pager.setCurrentItem(tab.d);
            }

            @Override
            public final void b() {

            }

            @Override
            public final void a() {

            }
        });
    }
}
