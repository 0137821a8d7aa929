/*
 * Shows the app settings screen: a toolbar with an up button over a preference fragment built from
 * the root_preferences XML. The fragment makes the "estimate_category" group visible only when
 * AdConsentChecker's gate reports enabled; otherwise the group keeps the visibility the XML gives
 * it.
 */
package com.belveren.volume;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import app.util2.AdConsentChecker;

public final class SettingsActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    public static final class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            AdConsentChecker.AdGateChecker adGateChecker = AdConsentChecker.instance;
            Context requireContext = requireContext();
            // Visibility is only ever switched on here, never off.
            boolean enabled = adGateChecker.isEnabled(requireContext);
            if (enabled) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("estimate_category");
                // findPreference returns null when the key is absent from the loaded XML, so a
                // missing category is skipped instead of failing.
                if (preferenceCategory != null) {
                    preferenceCategory.setVisible(true);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After a configuration change the fragment manager restores the existing fragment;
        // replacing it only on a first start avoids building the preferences twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("Settings");
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean onOptionsItemSelected;
        // The toolbar's up button arrives as android.R.id.home and is treated as Back, which
        // closes this screen.
        if (id == android.R.id.home) {
            onBackPressed();
            onOptionsItemSelected = true;
        } else {
            onOptionsItemSelected = super.onOptionsItemSelected(item);
        }
        return onOptionsItemSelected;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
