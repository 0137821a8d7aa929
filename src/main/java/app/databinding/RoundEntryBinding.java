/*
 * Gives typed access to the views of the fragment_round_entry layout: three check boxes, three
 * edit fields, a button, a spinner, a list, an included log table and several text views. inflate
 * builds the tree with the layout root as its result, optionally adds it to parent, and then calls
 * bind. bind searches below the root for each id in a fixed order and wraps the included table in
 * an EntryLogTableBinding. If any lookup returns null, it throws, naming the first missing id. The
 * root must be a LinearLayout, because bind casts it to that type before calling the private
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

// This class binds the fragment_round_entry.xml layout to the Java code.

public final class RoundEntryBinding {

    // The root view of the layout.
    @NonNull
    private final LinearLayout rootView;

    // Button with ID btn_round_add.
    @NonNull
    public final Button btnRoundAdd;

    // CheckBox with ID cb_length.
    @NonNull
    public final AppCompatCheckBox cbLength;

    // CheckBox with ID cb_nos.
    @NonNull
    public final AppCompatCheckBox cbNos;

    // CheckBox with ID cb_peri.
    @NonNull
    public final AppCompatCheckBox cbPeri;

    // Include for displaying the log table headers.
    @NonNull
    public final EntryLogTableBinding entryTableLogs;

    // EditText for entering the length of the log.
    @NonNull
    public final EditText etRoundLength;

    // EditText for entering the number of logs.
    @NonNull
    public final EditText etRoundNos;

    // EditText for entering the perimeter of the log.
    @NonNull
    public final EditText etRoundPerimeter;

    // Spinner with ID log_entry_spinner.
    @NonNull
    public final AppCompatSpinner logEntrySpinner;

    // RecyclerView to display the list of log entries.
    @NonNull
    public final RecyclerView roundLogEntryList;

    /**
     * Like the other TextView fields below, this is bound by the layout id of the same name and is
     * required: bind throws instead of leaving it unset.
     */
    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textViewLabelCumt;

    @NonNull
    public final TextView textViewLogsLabelTotalNos;

    /**
     * textViewRoundCuft and textViewRoundCumt come from two distinct ids, looked up in that order
     * in bind.
     */
    @NonNull
    public final TextView textViewRoundCuft;

    @NonNull
    public final TextView textViewRoundCumt;

    @NonNull
    public final TextView textViewRoundTotalNos;

    // Private constructor for the RoundEntryBinding class.
    private RoundEntryBinding(@NonNull LinearLayout rootView, @NonNull Button btnRoundAdd,
                              @NonNull AppCompatCheckBox cbLength, @NonNull AppCompatCheckBox cbNos,
                              @NonNull AppCompatCheckBox cbPeri, EntryLogTableBinding entryTableLogs,
                              @NonNull EditText etRoundLength, @NonNull EditText etRoundNos,
                              @NonNull EditText etRoundPerimeter, @NonNull AppCompatSpinner logEntrySpinner,
                              @NonNull RecyclerView roundLogEntryList, @NonNull TextView textView2,
                              @NonNull TextView textViewLabelCumt, @NonNull TextView textViewLogsLabelTotalNos,
                              @NonNull TextView textViewRoundCuft, @NonNull TextView textViewRoundCumt,
                              @NonNull TextView textViewRoundTotalNos) {
        // Called only from bind once every view and the nested binding exist; each argument is
        // stored as given into a final field, so the binding cannot later be pointed at other
        // views.
        this.rootView = rootView;
        this.btnRoundAdd = btnRoundAdd;
        this.cbLength = cbLength;
        this.cbNos = cbNos;
        this.cbPeri = cbPeri;
        this.entryTableLogs = entryTableLogs;
        this.etRoundLength = etRoundLength;
        this.etRoundNos = etRoundNos;
        this.etRoundPerimeter = etRoundPerimeter;
        this.logEntrySpinner = logEntrySpinner;
        this.roundLogEntryList = roundLogEntryList;
        this.textView2 = textView2;
        this.textViewLabelCumt = textViewLabelCumt;
        this.textViewLogsLabelTotalNos = textViewLogsLabelTotalNos;
        this.textViewRoundCuft = textViewRoundCuft;
        this.textViewRoundCumt = textViewRoundCumt;
        this.textViewRoundTotalNos = textViewRoundTotalNos;
    }

    // Returns the root view of the layout.
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received, which is also the view inflate added
        // to parent when attachToParent was true.
        return rootView;
    }

    // Inflates the layout file and creates a new instance of the binding class.
    @NonNull
    public static RoundEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout's root rather than
        // parent, while parent still supplies layout parameters. When attachToParent is true,
        // parent must be non-null, because addView is called on it next.
        View root = inflater.inflate(R.layout.fragment_round_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Binds the views from the layout file to the binding class.
    @NonNull
    public static RoundEntryBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block to the throw below it; only a complete
        // pass reaches the return inside.
        missingId: {
            // id is assigned before each lookup so that, on a break, it names the view that was
            // not found. For example, if cb_nos and cb_peri are both absent, only cb_nos is
            // reported, because it is checked first.
            id = R.id.btn_round_add;
            Button btnRoundAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnRoundAdd == null) {
                break missingId;
            }

            // The three check boxes are looked up in the order cb_length, cb_nos, cb_peri;
            // findChildViewById infers AppCompatCheckBox from the variable type.
            id = R.id.cb_length;
            AppCompatCheckBox cbLength = ViewBindings.findChildViewById(rootView, id);
            if (cbLength == null) {
                break missingId;
            }

            id = R.id.cb_nos;
            AppCompatCheckBox cbNos = ViewBindings.findChildViewById(rootView, id);
            if (cbNos == null) {
                break missingId;
            }

            id = R.id.cb_peri;
            AppCompatCheckBox cbPeri = ViewBindings.findChildViewById(rootView, id);
            if (cbPeri == null) {
                break missingId;
            }

            id = R.id.entry_table_logs;
            // The include is found as a plain View so it can be null-checked before being wrapped.
            View entryTableLogs = ViewBindings.findChildViewById(rootView, id);
            if (entryTableLogs == null) {
                break missingId;
            }
            // The stored field holds this EntryLogTableBinding, not the include's View; the views
            // inside the included table are reached through it.
            EntryLogTableBinding binding_entryTableLogs = EntryLogTableBinding.bind(entryTableLogs);

            id = R.id.et_round_length;
            EditText etRoundLength = ViewBindings.findChildViewById(rootView, id);
            if (etRoundLength == null) {
                break missingId;
            }

            id = R.id.et_round_nos;
            EditText etRoundNos = ViewBindings.findChildViewById(rootView, id);
            if (etRoundNos == null) {
                break missingId;
            }

            id = R.id.et_round_perimeter;
            EditText etRoundPerimeter = ViewBindings.findChildViewById(rootView, id);
            if (etRoundPerimeter == null) {
                break missingId;
            }

            id = R.id.log_entry_spinner;
            AppCompatSpinner logEntrySpinner = ViewBindings.findChildViewById(rootView, id);
            if (logEntrySpinner == null) {
                break missingId;
            }

            id = R.id.round_log_entry_list;
            RecyclerView roundLogEntryList = ViewBindings.findChildViewById(rootView, id);
            if (roundLogEntryList == null) {
                break missingId;
            }

            // From here to the return, each remaining lookup is a TextView handled by the same
            // set-id, find, break-on-null steps.
            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView_label_cumt;
            TextView textViewLabelCumt = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelCumt == null) {
                break missingId;
            }

            id = R.id.textView_logs_label_totalNos;
            TextView textViewLogsLabelTotalNos = ViewBindings.findChildViewById(rootView, id);
            if (textViewLogsLabelTotalNos == null) {
                break missingId;
            }

            id = R.id.textView_round_cuft;
            TextView textViewRoundCuft = ViewBindings.findChildViewById(rootView, id);
            if (textViewRoundCuft == null) {
                break missingId;
            }

            id = R.id.textView_round_cumt;
            TextView textViewRoundCumt = ViewBindings.findChildViewById(rootView, id);
            if (textViewRoundCumt == null) {
                break missingId;
            }

            id = R.id.textView_round_totalNos;
            TextView textViewRoundTotalNos = ViewBindings.findChildViewById(rootView, id);
            if (textViewRoundTotalNos == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a LinearLayout; any other root type
            // throws ClassCastException here, after all lookups have passed.
            return new RoundEntryBinding((LinearLayout) rootView, btnRoundAdd, cbLength, cbNos, cbPeri,
                    binding_entryTableLogs, etRoundLength, etRoundNos, etRoundPerimeter, logEntrySpinner,
                    roundLogEntryList, textView2, textViewLabelCumt, textViewLogsLabelTotalNos, textViewRoundCuft,
                    textViewRoundCumt, textViewRoundTotalNos);
        }
        // Reached only through a break. getResourceName turns the int id into a package:type/entry
        // string, so a missing et_round_perimeter yields a message ending in
        // id/et_round_perimeter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
