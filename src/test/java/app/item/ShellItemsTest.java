/*
 * Robolectric tests of the Items tab in MainActivity and of NewContainerActivity's item mode.
 * Items are either inserted by raw SQL into the Item table or created through fillNewItem, which
 * fills the editor and presses Done without waiting. Results are checked through the cards, toasts
 * and field errors shown, and through direct queries on the Item table.
 */
package app.item;

import static com.belveren.volume.TestApp.db;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.belveren.volume.MainActivity;
import com.belveren.volume.NewContainerActivity;
import com.belveren.volume.R;
import com.belveren.volume.TestApp;
import com.google.android.material.textfield.TextInputLayout;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Add an item, see it in the Items tab by unit system; the card menu; the checks that refuse a save. */
@RunWith(RobolectricTestRunner.class)
public class ShellItemsTest {

    @After
    public void reset() {
        TestApp.reset();
        // Only editingLoadsTheItemsValuesAndDoneUpdatesIt sets this property; clearing it keeps
        // the other tests on the default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The item editor as the Items tab opens it, filled in; category by position, the unit left as offered. */
    private static NewContainerActivity fillNewItem(String name, String rate, int category) {
        // saved_id -1 with edit_mode false opens the editor for a new item.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewContainerActivity.class)
                .putExtra("argument", "new_item").putExtra("edit_mode", false)
                .putExtra("saved_id", -1L).putExtra("is_metric", false);
        NewContainerActivity editor = Robolectric.buildActivity(NewContainerActivity.class, intent).setup().get();
        until("editor", () -> editor.findViewById(R.id.editText_item) != null);
        ((EditText) editor.findViewById(R.id.editText_item)).setText(name);
        ((EditText) editor.findViewById(R.id.editText_rate)).setText(rate);
        ((Spinner) editor.findViewById(R.id.spinner_item_category)).setSelection(category);
        Spinner unit = editor.findViewById(R.id.spinner_item_unit);
        // Waits until the unit spinner holds the unit list, so Done sees a unit selection.
        until("unit offered", () -> unit.getAdapter() instanceof ui.MeasureUnitSpinnerAdapter);
        // Moves the paused main-looper clock 100 ms so that delayed posts run before Done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Sends Done through the options-menu handler; the caller checks the outcome.
        editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_done));
        return editor;
    }

    @Test
    public void cardMenuEditOpensTheEditor_deleteAsksThenRemovesTheItem() {
        // Unit 3, category 1 (cut size), imperial; in the empty table this row gets id 1.
        db().getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO Item (ItemName, Unit, Rate, Category, IsMeasurementInMetric) VALUES ('Sal', 3, 7.0, 1, 0)");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        until("items tab", () -> main.findViewById(R.id.item_recycler_list) != null);
        RecyclerView list = main.findViewById(R.id.item_recycler_list);
        until("card shown", () -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.btn_card_popup_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the menu's Edit item, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.card_menu_tem_edit));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(NewContainerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("new_item", edit.getStringExtra("argument"));
        assertTrue(edit.getBooleanExtra("edit_mode", false));
        // The edit intent carries the id of the row inserted by raw SQL.
        assertEquals(1L, edit.getLongExtra("saved_id", -1));

        list.getChildAt(0).findViewById(R.id.btn_card_popup_menu).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.card_menu_item_delete));
        // The row is still there: delete only asks until the dialog is confirmed.
        assertEquals(1, itemRows());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty-list text appearing shows that the list reloaded without the item.
        until("item deleted", () -> main.findViewById(R.id.item_list_empty_text).getVisibility() == View.VISIBLE);
        assertEquals(0, itemRows());
    }

    private static int itemRows() {
        // Counts rows straight from SQLite; try-with-resources closes the cursor.
        try (Cursor c = db().getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM Item")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void addedRoundLogItemShowsInImperialListOnly() {
        // Position 2 is round log; the unit is left as offered, and the card later shows the rate
        // per Cu.Ft.
        NewContainerActivity editor = fillNewItem("Teak log", "12.5", 2);
        until("item saved", editor::isFinishing);
        assertEquals("New Item Added.", ShadowToast.getTextOfLatestToast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        until("items tab", () -> main.findViewById(R.id.item_recycler_list) != null);
        RecyclerView list = main.findViewById(R.id.item_recycler_list);
        until("card shown", () -> list.getChildCount() == 1);
        View card = list.getChildAt(0);
        assertEquals("Teak log", ((TextView) card.findViewById(R.id.textView_itemName)).getText().toString());
        // String.format uses the default locale, so the expectation follows the same number
        // formatting as the card.
        assertEquals(String.format("%.2f", 12.5) + " / Cu.Ft", ((TextView) card.findViewById(R.id.textView_item_rateUnit)).getText().toString());
        assertEquals("Round Log", ((TextView) card.findViewById(R.id.textView_item_category)).getText().toString());

        main.findViewById(R.id.rb_metric).performClick();
        // The item is imperial, so the metric filter leaves the list empty.
        until("metric list empty", () -> main.findViewById(R.id.item_list_empty_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aFilterPassStillRunningWhenTheItemsViewGoesTouchesNoView() throws Exception {
        db().getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO Item (ItemName, Unit, Rate, Category, IsMeasurementInMetric) VALUES ('Sal', 3, 7.0, 1, 0)");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        until("card shown", () -> main.findViewById(R.id.item_recycler_list) != null
                && ((RecyclerView) main.findViewById(R.id.item_recycler_list)).getChildCount() == 1);
        androidx.fragment.app.Fragment items = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ItemFragment).findFirst().get();

        // On a device an exception no one catches ends the app.
        java.util.concurrent.atomic.AtomicReference<Throwable> crash = new java.util.concurrent.atomic.AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records an exception thrown on any thread that has no handler of its own, including the
        // background filter thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            main.findViewById(R.id.rb_metric).performClick();   // starts a filter pass off the main thread
            // commitNow detaches at once: the fragment's view is destroyed while the fragment
            // itself stays in the manager.
            main.getSupportFragmentManager().beginTransaction().detach(items).commitNow();   // its view goes, it stays
            // Thirty 10 ms sleeps give the filter pass about 300 ms of real time. The main looper
            // is drained after each sleep, so any result the pass posts back runs against the
            // missing view.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restores the previous handler even when the loop throws, so later tests see the
            // usual one.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // null means nothing was thrown on any thread during the pass.
        assertEquals(null, crash.get());
    }

    @Test
    public void editingLoadsTheItemsValuesAndDoneUpdatesIt() {
        // The real framework's spinner selection, as on a device: the callback comes on a later layout pass.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        db().getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO Item (ItemName, Unit, Rate, Category, IsMeasurementInMetric) VALUES ('Sal', 4, 7.5, 1, 0)");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewContainerActivity.class)
                .putExtra("argument", "new_item").putExtra("edit_mode", true).putExtra("saved_id", 1L).putExtra("is_metric", false);
        NewContainerActivity editor = Robolectric.buildActivity(NewContainerActivity.class, intent).setup().get();
        EditText name = editor.findViewById(R.id.editText_item);
        Spinner unit = editor.findViewById(R.id.spinner_item_unit);
        // Each real selection lands on a later layout pass, which needs the paused clock to move on.
        until("item loaded", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // getSelectedItemId is the unit's id, not its position, because the unit spinner's
            // adapter reports unit ids.
            return name.getText().toString().equals("Sal") && unit.getSelectedItemId() == 4;
        });
        // The rate is shown with two decimals.
        assertEquals("7.50", ((EditText) editor.findViewById(R.id.editText_rate)).getText().toString());
        // Position 1 of the category spinner is cut size, matching Category 1.
        assertEquals(1, ((Spinner) editor.findViewById(R.id.spinner_item_category)).getSelectedItemPosition());

        name.setText("Sal wood");
        editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_done));
        until("item updated", editor::isFinishing);
        assertEquals("Item Updated", ShadowToast.getTextOfLatestToast());
        // A single row after Done shows the item was updated in place rather than added again.
        try (Cursor c = db().getOpenHelper().getReadableDatabase().query("SELECT ItemName, Unit, Rate FROM Item")) {
            assertTrue(c.moveToFirst());
            assertEquals("Sal wood", c.getString(0));
            assertEquals(4, c.getInt(1));
            assertEquals(7.5, c.getDouble(2), 0);
            assertFalse(c.moveToNext());
        }
    }

    @Test
    public void blankNameOrNoUnitSavesNothing() {
        // A name of a single space counts as blank; category 2 is round log.
        NewContainerActivity noName = fillNewItem(" ", "3", 2);
        assertEquals("Enter item name", ((TextInputLayout) noName.findViewById(R.id.input_layout_item)).getError().toString());
        assertFalse(noName.isFinishing());

        // Cut size in imperial offers "Select Unit" first: left there, the item has no unit.
        NewContainerActivity noUnit = fillNewItem("Pine", "3", 1);
        assertEquals("Select Unit", ShadowToast.getTextOfLatestToast());
        assertFalse(noUnit.isFinishing());
        // Neither attempt stored a row.
        assertEquals(0, itemRows());
    }
}
