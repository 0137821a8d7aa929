/*
 * Robolectric checks of a start through the launcher and of the main screen. A stale remove_ads
 * flag with nothing owned is dropped at start, and MainActivity opens with two tabs that back
 * steps between. The theme menu moves its checked item, stores the choice and opens settings. The
 * settings screen shows the estimate category only after the report product is owned and the
 * launcher has run. TestApp.reset clears owned products and the database after every test.
 */
package com.belveren.volume;

import static com.belveren.volume.TestApp.startThroughLauncher;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.core.app.ApplicationProvider;
import app.store.ThemePreferences;
import com.android.billingclient.api.BillingClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start through the launcher, the main screen's tabs, the theme menu and settings. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

    @After
    public void reset() {
        TestApp.reset();
    }

    @Test
    public void startClearsStalePurchasesAndShowsBothTabs_backStepsToFirstTab() {
        Context context = ApplicationProvider.getApplicationContext();
        // commit writes synchronously, so the flag is already stored when the launcher reads the
        // same in_app_preferences file.
        context.getSharedPreferences("in_app_preferences", Context.MODE_PRIVATE).edit().putBoolean("remove_ads", true).commit();

        // Nothing is owned in this test, so the launcher finds no purchase to back the stored flag
        // and removes it.
        Intent next = startThroughLauncher();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(context.getSharedPreferences("in_app_preferences", Context.MODE_PRIVATE).contains("remove_ads"));

        // Built with the launcher's own intent, so MainActivity receives exactly what a real start
        // hands it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(2, main.binding.tabs.getTabCount());
        assertEquals("Calculator", main.binding.tabs.getTabAt(0).getText().toString());
        assertEquals("Items", main.binding.tabs.getTabAt(1).getText().toString());

        main.binding.viewPager.setCurrentItem(1, false);
        // On the second tab, back only steps to the first tab and the activity keeps running. A
        // second back, already on the first tab, finishes it.
        main.onBackPressed();
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void themeChoiceIsStoredAndCheckedWhenTheMenuIsPreparedAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The toolbar menu is filled through posted work after setup, so wait until the theme
        // items exist.
        until("options menu", () -> main.binding.appbar.appToolbar.getMenu().findItem(R.id.theme_light) != null);
        Menu menu = main.binding.appbar.appToolbar.getMenu();
        assertTrue(menu.findItem(R.id.theme_system_default).isChecked());
        // At start, with no stored choice, System default is checked and the battery saver entry
        // is hidden.
        assertFalse(menu.findItem(R.id.theme_set_by_battery_saver).isVisible());

        main.onOptionsItemSelected(menu.findItem(R.id.theme_light));
        // The check mark moves only when the menu is prepared again, and that happens through the
        // looper, hence the wait.
        until("menu prepared again", () -> main.binding.appbar.appToolbar.getMenu().findItem(R.id.theme_light).isChecked());

        // The light choice is stored as 0 and applied as the process-wide default night mode
        // MODE_NIGHT_NO.
        assertEquals(0, new ThemePreferences(main).getTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(main.binding.appbar.appToolbar.getMenu().findItem(R.id.theme_system_default).isChecked());

        main.onOptionsItemSelected(main.binding.appbar.appToolbar.getMenu().findItem(R.id.menu_setting));
        // Selecting the settings item only starts SettingsActivity, so the intent is read from the
        // shadow instead of a built activity.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowEstimateCategoryOnlyWhenTheFeatureIsOwned() {
        // Nothing owned yet: the category is hidden.
        assertFalse(estimateCategoryVisible());

        BillingClient.setOwnedForTest("com.belveren.volume.estimate_report");
        // Marking the product owned is not enough on its own. The launcher run brings it into the
        // app's stored purchases, as at a real start, before settings are built again.
        startThroughLauncher();
        assertTrue(estimateCategoryVisible());
    }

    /**
     * Builds a fresh SettingsActivity on each call, so the answer reflects the stored state at
     * that moment. The preference fragment sits in the R.id.settings container.
     */
    private static boolean estimateCategoryVisible() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment =
                (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        return fragment.findPreference("estimate_category").isVisible();
    }
}
