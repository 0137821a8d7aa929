/*
 * Shows a two-tab main screen, with a calculator and an item list, in a ViewPager2 linked to a
 * TabLayout, plus an options menu for the theme and settings. A theme choice is applied through
 * AppCompatDelegate and stored in ThemePreferences as 0 for light, 1 for dark, or 2 for system
 * default or battery saver. Both menu callbacks read that value back to check the matching item,
 * and onOptionsItemSelected calls invalidateOptionsMenu so the checks refresh. Back steps the
 * pager one tab left before leaving the activity.
 */
package com.belveren.volume;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.databinding.MainLayoutBinding;
import app.item.ItemFragment;
import app.report.CalculatorFragment;
import app.store.ThemePreferences;

public class MainActivity extends AppCompatActivity {
    /**
     * Null until onCreate inflates it, which is why onBackPressed checks it.
     */
    MainLayoutBinding binding;
    /**
     * Its length sets the tab count, and each index is both the pager position and the tab label.
     */
    private final String[] tabTitles = new String[]{"Calculator", "Items"};

    /**
     * For example, on tab 1 back scrolls smoothly to tab 0; on tab 0 the default back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (binding != null) {
            if (binding.viewPager.getCurrentItem() != 0) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, true);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before inflation so that the inflated views
        // use it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        binding = MainLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.appbar.root);

        TabsAdapter fragmentStateAdapter = new TabsAdapter(this);
        binding.viewPager.setAdapter(fragmentStateAdapter);

        // attach calls configureTab once for each pager position to label the tabs.
        new TabLayoutMediator(binding.tabs, binding.viewPager,
                (tab, position) -> configureTab(tab, position)).attach();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem lightTheme = menu.findItem(R.id.theme_light);
        MenuItem darkTheme = menu.findItem(R.id.theme_dark);
        MenuItem batterySaver = menu.findItem(R.id.theme_set_by_battery_saver);
        MenuItem systemDefault = menu.findItem(R.id.theme_system_default);

        // Only one of the two automatic options is visible: system default from Q onward, battery
        // saver below Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            systemDefault.setVisible(false);
        } else {
            batterySaver.setVisible(false);
        }
        ThemePreferences themePreferences = new ThemePreferences(this);

        // A stored 2 checks whichever automatic item is visible on this API level; any other
        // stored value checks nothing.
        switch (themePreferences.getTheme()) {
            case 0:
                lightTheme.setChecked(true);
                break;
            case 1:
                darkTheme.setChecked(true);
                break;
            case 2:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    batterySaver.setChecked(true);
                } else {
                    systemDefault.setChecked(true);
                }
                break;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // System default and battery saver both store 2, so what gets checked later depends on the
        // API level rather than on which item was tapped.
        ThemePreferences themePreferences = new ThemePreferences(this);
        int itemId = item.getItemId();
        if (itemId == R.id.theme_light) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            themePreferences.saveTheme(0);
        } else if (itemId == R.id.theme_dark) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            themePreferences.saveTheme(1);
        } else if (itemId == R.id.theme_system_default) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            themePreferences.saveTheme(2);

        } else if (itemId == R.id.theme_set_by_battery_saver) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
            themePreferences.saveTheme(2);
        } else if (itemId == R.id.menu_setting) {
            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
        }
        // Runs for every item, including settings, and makes the menu re-run onPrepareOptionsMenu
        // to refresh the checks.
        invalidateOptionsMenu();
        // Returns true for every item, so no selection reaches the superclass.
        return true;
    }

    /**
     * Repeats the visibility and check logic each time the menu is prepared, so the checks follow
     * the stored theme after invalidateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem lightTheme = menu.findItem(R.id.theme_light);
        MenuItem darkTheme = menu.findItem(R.id.theme_dark);
        MenuItem batterySaver = menu.findItem(R.id.theme_set_by_battery_saver);
        MenuItem systemDefault = menu.findItem(R.id.theme_system_default);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            systemDefault.setVisible(false);
        } else {
            batterySaver.setVisible(false);
        }
        ThemePreferences themePreferences = new ThemePreferences(this);

        switch (themePreferences.getTheme()) {
            case 0:
                lightTheme.setChecked(true);
                break;
            case 1:
                darkTheme.setChecked(true);
                break;
            case 2:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    batterySaver.setChecked(true);
                } else {
                    systemDefault.setChecked(true);
                }
                break;
        }

        return true;
    }

    /**
     * position comes from the mediator and stays within tabTitles, because the tab count is its
     * length.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles[position]);
    }

    /**
     * Builds tab pages on demand; the page count follows tabTitles.
     */
    class TabsAdapter extends FragmentStateAdapter {
        TabsAdapter(FragmentActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 1 is the item list; every other position, which in practice is 0, is the
            // calculator.
            if (position == 1) {
                return new ItemFragment();
            }
            return new CalculatorFragment();
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }
    }
}
