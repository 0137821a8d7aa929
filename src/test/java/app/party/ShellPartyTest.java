/*
 * Robolectric tests of NewContainerActivity's party mode. openParty starts the screen with the
 * mode, edit flag and id as extras and waits for the form. fillAndSave types a name and city and
 * presses Done. parties reads the Party table back as one string to compare.
 */
package app.party;

import static com.belveren.volume.TestApp.db;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.database.Cursor;
import android.view.Window;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.belveren.volume.NewContainerActivity;
import com.belveren.volume.R;
import com.belveren.volume.TestApp;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** A party is added and edited through NewContainerActivity's party mode. */
@RunWith(RobolectricTestRunner.class)
public class ShellPartyTest {

    @After
    public void reset() {
        TestApp.reset();
    }

    private static NewContainerActivity openParty(boolean editMode, long id) {
        // saved_id is -1 for a new party and the row id when editing.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewContainerActivity.class)
                .putExtra("argument", "party").putExtra("edit_mode", editMode).putExtra("saved_id", id);
        NewContainerActivity screen = Robolectric.buildActivity(NewContainerActivity.class, intent).setup().get();
        until("party form", () -> screen.findViewById(R.id.editText_party) != null);
        return screen;
    }

    private static NewContainerActivity fillAndSave(NewContainerActivity screen, String name, String city) {
        ((EditText) screen.findViewById(R.id.editText_party)).setText(name);
        ((EditText) screen.findViewById(R.id.editText_city)).setText(city);
        // Done goes through the options-menu handler; fillAndSave returns without waiting, so
        // callers wait on isFinishing or check the field errors.
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_done));
        return screen;
    }

    /** The Party table's rows as "id name, city". */
    private static String parties() {
        StringBuilder rows = new StringBuilder();
        try (Cursor c = db().getOpenHelper().getReadableDatabase().query("SELECT _id, PartyName, City FROM Party")) {
            while (c.moveToNext()) rows.append(c.getLong(0)).append(' ').append(c.getString(1)).append(", ").append(c.getString(2)).append(';');
        }
        return rows.toString();
    }

    @Test
    public void doneStoresTheParty_editChangesTheStoredRow() {
        // This first screen only checks the title; the save uses a second one.
        assertEquals("Add Party", openParty(false, -1).getSupportActionBar().getTitle().toString());
        NewContainerActivity add = fillAndSave(openParty(false, -1), "Ravi Timbers", "Pune");
        until("party saved", add::isFinishing);
        // The first row in the empty table gets id 1, which edit mode then loads.
        assertEquals("1 Ravi Timbers, Pune;", parties());

        NewContainerActivity edit = openParty(true, 1);
        EditText name = edit.findViewById(R.id.editText_party);
        // Waiting for the stored name makes the new values go in after the load.
        until("party loaded", () -> name.getText().toString().equals("Ravi Timbers"));
        assertEquals("Edit Party", edit.getSupportActionBar().getTitle().toString());
        fillAndSave(edit, "Ravi & Sons", "Pune");
        until("party updated", edit::isFinishing);
        // There is still one row with id 1: Done in edit mode changed it rather than inserting
        // another.
        assertEquals("1 Ravi & Sons, Pune;", parties());
    }

    @Test
    public void blankNameSavesNothing() {
        // A single space counts as a blank name.
        NewContainerActivity add = fillAndSave(openParty(false, -1), " ", "Pune");
        assertEquals("Enter Party name", ((TextInputLayout) add.findViewById(R.id.input_layout_party)).getError().toString());
        assertFalse(add.isFinishing());
        assertEquals("", parties());
    }
}
