package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belveren.volume.R;

/**
 * A view binding class for the layout file "fragment_party_add.xml".
 *
 * This class contains references to the views in the layout file, allowing easy access to the
 * views in the Java code.
 */
public final class PartyAddBinding {
    /**
     * A reference to the EditText view with ID "editText_city".
     */
    public final TextInputEditText editTextCity;

    /**
     * A reference to the EditText view with ID "editText_party".
     */
    public final TextInputEditText editTextParty;

    /**
     * A reference to the TextInputLayout view with ID "input_layout_city".
     */
    public final TextInputLayout inputLayoutCity;

    /**
     * A reference to the TextInputLayout view with ID "input_layout_party".
     */
    public final TextInputLayout inputLayoutParty;

    /**
     * Only bind calls this, and only after all four lookups returned non-null, so none of these
     * fields is ever null.
     */
    private PartyAddBinding(ScrollView rootView, TextInputEditText editTextCity,
            TextInputEditText editTextParty, TextInputLayout inputLayoutCity,
            TextInputLayout inputLayoutParty) {
        this.rootView = rootView;
        this.editTextCity = editTextCity;
        this.editTextParty = editTextParty;
        this.inputLayoutCity = inputLayoutCity;
        this.inputLayoutParty = inputLayoutParty;
    }

    /**
     * The root view of the layout.
     *
     * @return The root view.
     */
    public @NonNull ScrollView getRoot() {
        return rootView;
    }

    /**
     * A scroll view containing the layout views.
     */
    private final ScrollView rootView;

    /**
     * Creates a PartyAddBinding instance from a view.
     *
     * This method uses ViewBindings.findChildViewById to obtain the views from the layout file.
     *
     * @param view The view containing the layout views.
     * @return A PartyAddBinding instance containing references to the views.
     */
    public static PartyAddBinding bind(@NonNull View view) {
        int id;
        // Any failed lookup jumps straight past this block to the error path. Because id always
        // holds the ID being looked up, the message names the first missing view in this order.
        missingId: {
            id = R.id.editText_city;
            TextInputEditText editTextCity = ViewBindings.findChildViewById(view, R.id.editText_city);
            if (editTextCity == null) {
                break missingId;
            }

            id = R.id.editText_party;
            TextInputEditText editTextParty = ViewBindings.findChildViewById(view, R.id.editText_party);
            if (editTextParty == null) {
                break missingId;
            }

            id = R.id.input_layout_city;
            TextInputLayout inputLayoutCity = ViewBindings.findChildViewById(view, R.id.input_layout_city);
            if (inputLayoutCity == null) {
                break missingId;
            }

            id = R.id.input_layout_party;
            TextInputLayout inputLayoutParty = ViewBindings.findChildViewById(view, R.id.input_layout_party);
            if (inputLayoutParty == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a ScrollView fails
            // here with ClassCastException instead of the missing-view error.
            return new PartyAddBinding((ScrollView) view, editTextCity, editTextParty,
                    inputLayoutCity, inputLayoutParty);
        }
        // The full resource name ends up in the message, for example "<package>:id/editText_party"
        // when only that view is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Creates a new instance of PartyAddBinding.
     *
     * @param inflater The layout inflater.
     * @param parent The parent view of the layout.
     * @param attachToParent Whether the layout root view should be attached to the parent.
     * @return A new instance of PartyAddBinding.
     */
    public static PartyAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false still gives the root layout params from the
        // parent. Attaching by hand afterwards keeps root as the layout's own root, which bind
        // requires, rather than the parent that inflate would otherwise return.
        View root = inflater.inflate(R.layout.fragment_party_add, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
