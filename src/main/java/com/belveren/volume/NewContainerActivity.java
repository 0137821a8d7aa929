/*
 * Hosts one add screen, showing either the item-add or the party-add fragment under a toolbar with
 * a close icon, depending on the "argument" extra. The launching intent's extras are passed
 * unchanged to the chosen fragment as its arguments, and the close icon behaves like Back.
 */
package com.belveren.volume;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.databinding.NewContainerBinding;
import app.item.ItemAddFragment;
import app.party.PartyAddFragment;

public final class NewContainerActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();
    /**
     * Set in onCreate before setupToolbar reads it, so setupToolbar must not run any earlier.
     */
    private NewContainerBinding binding;

    private final void setupToolbar(String title) {
        NewContainerBinding newContainerBinding = this.binding;
        Toolbar toolbar = newContainerBinding.toolbar.appToolbar;
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close);
            // A null title leaves whatever title the action bar already shows.
            if (title != null) {
                supportActionBar.setTitle(title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewContainerBinding inflate = NewContainerBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        LinearLayout root = inflate.getRoot();
        setContentView(root);
        Bundle extras = getIntent().getExtras();
        // Only the exact value "new_item" selects the item screen; any other value, or a missing
        // key, falls through to the party screen.
        if ("new_item".equals(extras.get("argument"))) {
            setupToolbar(getString(R.string.text_add_item));
            // On recreation the fragment manager restores the earlier fragment, so adding another
            // one here would stack a second copy in the container.
            if (savedInstanceState == null) {
                ItemAddFragment addItemFragment = new ItemAddFragment();
                addItemFragment.setArguments(extras);
                getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).add(R.id.new_fragment_container_view, addItemFragment).commit();
                return;
            }
            return;
        }
        setupToolbar(getString(R.string.text_add_party));
        if (savedInstanceState == null) {
            Fragment fragment = new PartyAddFragment();
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).add(R.id.new_fragment_container_view, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up button carries android.R.id.home; it is routed to Back so the close
        // icon dismisses the screen.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
