/*
 * Maps the fragment_record_detail layout onto typed, final fields so callers can fill the detail
 * screen without calling findViewById. Control enters through inflate, which builds the tree and
 * always finishes in bind, or through bind on a tree built elsewhere. bind walks the required ids
 * in a fixed order, from guideline through view2. It turns each of the three include views into
 * its nested binding (SizeTableBinding, FlushDoorTableBinding, EntryLogTableBinding) and then
 * hands everything to the private constructor. If any id is absent, no instance is built, and a
 * NullPointerException reports the first missing id by its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

// This class binds the fragment_record_detail.xml layout to the Java code.

public final class RecordDetailBinding {

    // The root view of the layout.
    @NonNull
    private final ConstraintLayout rootView;

    // Guideline used for aligning views.
    @NonNull
    public final Guideline guideline;

    // Include for the cut size headers.
    public final SizeTableBinding includeCutSizeHeaders;

    // Include for the flush door headers.
    public final FlushDoorTableBinding includeFlushDoorHeaders;

    // Include for the round log headers.
    public final EntryLogTableBinding includeRoundLogHeaders;

    // RecyclerView to display the list of details.
    @NonNull
    public final RecyclerView listViewDetails;

    /**
     * Like the other TextView fields below, this is bound purely by its layout id of the same
     * name; bind treats it as required and throws rather than leave it null.
     */
    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView textView26;

    @NonNull
    public final TextView textView29;

    @NonNull
    public final TextView textView32;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView8;

    /**
     * The textViewCuft and textViewCumt fields are separate required views with their own ids;
     * bind looks them up one after the other, so if both are missing, only textViewCuft is named
     * in the exception.
     */
    @NonNull
    public final TextView textViewCuft;

    @NonNull
    public final TextView textViewCumt;

    /**
     * Each field is final and assigned once in the constructor, so a RecordDetailBinding never
     * points at views from a different inflation of the layout.
     */
    @NonNull
    public final TextView textViewDate;

    /**
     * The four textView_detail_* ids are looked up consecutively in bind, in the same order as
     * these fields, which decides which missing id is reported first.
     */
    @NonNull
    public final TextView textViewDetailAmount;

    @NonNull
    public final TextView textViewDetailDiscount;

    @NonNull
    public final TextView textViewDetailTaxAmount;

    @NonNull
    public final TextView textViewDetailTotalAmount;

    @NonNull
    public final TextView textViewDetailTotalNos;

    /**
     * These two fields are bound from textView_label_measurement and textView_measurement_in; the
     * field names drop the underscores and capitalise each following word of the id.
     */
    @NonNull
    public final TextView textViewLabelMeasurement;

    @NonNull
    public final TextView textViewMeasurementIn;

    @NonNull
    public final TextView textViewName;

    @NonNull
    public final TextView textViewTextDiscount;

    @NonNull
    public final TextView textViewType;

    // FrameLayout with ID title_wrapper.
    @NonNull
    public final FrameLayout titleWrapper;

    /**
     * The fields view and view2 are typed as plain View, so bind accepts any view class under
     * these ids and checks only that the views exist.
     */
    @NonNull
    public final View view;

    @NonNull
    public final View view2;

    // Private constructor for the RecordDetailBinding class.
    private RecordDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
                                SizeTableBinding includeCutSizeHeaders, FlushDoorTableBinding includeFlushDoorHeaders,
                                EntryLogTableBinding includeRoundLogHeaders, @NonNull RecyclerView listViewDetails,
                                @NonNull TextView textView10, @NonNull TextView textView12, @NonNull TextView textView18,
                                @NonNull TextView textView26, @NonNull TextView textView29, @NonNull TextView textView32,
                                @NonNull TextView textView6, @NonNull TextView textView8, @NonNull TextView textViewCuft,
                                @NonNull TextView textViewCumt, @NonNull TextView textViewDate, @NonNull TextView textViewDetailAmount,
                                @NonNull TextView textViewDetailDiscount, @NonNull TextView textViewDetailTaxAmount,
                                @NonNull TextView textViewDetailTotalAmount, @NonNull TextView textViewDetailTotalNos,
                                @NonNull TextView textViewLabelMeasurement, @NonNull TextView textViewMeasurementIn,
                                @NonNull TextView textViewName, @NonNull TextView textViewTextDiscount,
                                @NonNull TextView textViewType, @NonNull FrameLayout titleWrapper, @NonNull View view,
                                @NonNull View view2) {
        // Reached only from bind after all lookups and nested binds succeeded; every value is
        // stored as given, without copying or further checks.
        this.rootView = rootView;
        this.guideline = guideline;
        this.includeCutSizeHeaders = includeCutSizeHeaders;
        this.includeFlushDoorHeaders = includeFlushDoorHeaders;
        this.includeRoundLogHeaders = includeRoundLogHeaders;
        this.listViewDetails = listViewDetails;
        this.textView10 = textView10;
        this.textView12 = textView12;
        this.textView18 = textView18;
        this.textView26 = textView26;
        this.textView29 = textView29;
        this.textView32 = textView32;
        this.textView6 = textView6;
        this.textView8 = textView8;
        this.textViewCuft = textViewCuft;
        this.textViewCumt = textViewCumt;
        this.textViewDate = textViewDate;
        this.textViewDetailAmount = textViewDetailAmount;
        this.textViewDetailDiscount = textViewDetailDiscount;
        this.textViewDetailTaxAmount = textViewDetailTaxAmount;
        this.textViewDetailTotalAmount = textViewDetailTotalAmount;
        this.textViewDetailTotalNos = textViewDetailTotalNos;
        this.textViewLabelMeasurement = textViewLabelMeasurement;
        this.textViewMeasurementIn = textViewMeasurementIn;
        this.textViewName = textViewName;
        this.textViewTextDiscount = textViewTextDiscount;
        this.textViewType = textViewType;
        this.titleWrapper = titleWrapper;
        this.view = view;
        this.view2 = view2;
    }

    // Returns the root view of the layout.
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact object that was passed to bind, so when attachToParent was true it is
        // also the child that inflate added to parent.
        return rootView;
    }

    // Inflates the layout file and creates a new instance of the binding class.
    @NonNull
    public static RecordDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates without attaching so that the call returns the layout root rather than parent,
        // which bind needs; parent is still passed so layout parameters can be derived from it.
        // When attachToParent is true, parent must be non-null, since addView is then called on
        // it.
        View root = inflater.inflate(R.layout.fragment_record_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Binds the views from the layout file to the binding class.
    @NonNull
    public static RecordDetailBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump straight to the exception code after it;
        // a successful run leaves only through the return at the end of the block.
        missingId: {
            // id is updated before each lookup, so after a break it identifies the view that was
            // not found. For example, if only textViewDate is missing, id still equals
            // R.id.textViewDate when control reaches the throw.
            id = R.id.guideline;
            // findChildViewById searches below rootView and returns null when no view has the id;
            // the result type is inferred from the variable, here Guideline.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.include_cutSizeHeaders;
            // The include is located as a generic View first, so the null check can run before it
            // is wrapped in its binding class.
            View includeCutSizeHeaders = ViewBindings.findChildViewById(rootView, id);
            if (includeCutSizeHeaders == null) {
                break missingId;
            }
            // Wrapping happens only after the include was found, and the nested binding, not the
            // raw View, is what the constructor stores.
            SizeTableBinding binding_includeCutSizeHeaders = SizeTableBinding.bind(includeCutSizeHeaders);

            id = R.id.include_flushDoor_headers;
            View includeFlushDoorHeaders = ViewBindings.findChildViewById(rootView, id);
            if (includeFlushDoorHeaders == null) {
                break missingId;
            }
            // Same two-step pattern for the second include: a null check on the View, then
            // FlushDoorTableBinding.bind wraps it.
            FlushDoorTableBinding binding_includeFlushDoorHeaders = FlushDoorTableBinding.bind(includeFlushDoorHeaders);

            id = R.id.include_roundLog_headers;
            View includeRoundLogHeaders = ViewBindings.findChildViewById(rootView, id);
            if (includeRoundLogHeaders == null) {
                break missingId;
            }
            // This is the last of the three includes; after this point, every remaining lookup is
            // a direct view of the root layout.
            EntryLogTableBinding binding_includeRoundLogHeaders = EntryLogTableBinding.bind(includeRoundLogHeaders);

            id = R.id.listView_details;
            RecyclerView listViewDetails = ViewBindings.findChildViewById(rootView, id);
            if (listViewDetails == null) {
                break missingId;
            }

            // From here on, every TextView lookup repeats the same pattern: set id, find, break on
            // null. Reordering these blocks changes which id is reported when several views are
            // missing.
            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView18;
            TextView textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = R.id.textView26;
            TextView textView26 = ViewBindings.findChildViewById(rootView, id);
            if (textView26 == null) {
                break missingId;
            }

            id = R.id.textView29;
            TextView textView29 = ViewBindings.findChildViewById(rootView, id);
            if (textView29 == null) {
                break missingId;
            }

            id = R.id.textView32;
            TextView textView32 = ViewBindings.findChildViewById(rootView, id);
            if (textView32 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.textViewCuft;
            TextView textViewCuft = ViewBindings.findChildViewById(rootView, id);
            if (textViewCuft == null) {
                break missingId;
            }

            id = R.id.textViewCumt;
            TextView textViewCumt = ViewBindings.findChildViewById(rootView, id);
            if (textViewCumt == null) {
                break missingId;
            }

            id = R.id.textViewDate;
            TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) {
                break missingId;
            }

            id = R.id.textView_detail_amount;
            TextView textViewDetailAmount = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetailAmount == null) {
                break missingId;
            }

            id = R.id.textView_detail_discount;
            TextView textViewDetailDiscount = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetailDiscount == null) {
                break missingId;
            }

            id = R.id.textView_detail_taxAmount;
            TextView textViewDetailTaxAmount = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetailTaxAmount == null) {
                break missingId;
            }

            id = R.id.textView_detail_totalAmount;
            TextView textViewDetailTotalAmount = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetailTotalAmount == null) {
                break missingId;
            }

            id = R.id.textView_detail_totalNos;
            TextView textViewDetailTotalNos = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetailTotalNos == null) {
                break missingId;
            }

            id = R.id.textView_label_measurement;
            TextView textViewLabelMeasurement = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelMeasurement == null) {
                break missingId;
            }

            id = R.id.textView_measurement_in;
            TextView textViewMeasurementIn = ViewBindings.findChildViewById(rootView, id);
            if (textViewMeasurementIn == null) {
                break missingId;
            }

            id = R.id.textViewName;
            TextView textViewName = ViewBindings.findChildViewById(rootView, id);
            if (textViewName == null) {
                break missingId;
            }

            id = R.id.textViewTextDiscount;
            TextView textViewTextDiscount = ViewBindings.findChildViewById(rootView, id);
            if (textViewTextDiscount == null) {
                break missingId;
            }

            id = R.id.textViewType;
            TextView textViewType = ViewBindings.findChildViewById(rootView, id);
            if (textViewType == null) {
                break missingId;
            }

            // The title_wrapper view is the only FrameLayout looked up here; if the layout
            // declared a different view type under this id, the inferred assignment would fail
            // with a ClassCastException rather than the missing-view exception.
            id = R.id.title_wrapper;
            FrameLayout titleWrapper = ViewBindings.findChildViewById(rootView, id);
            if (titleWrapper == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a ConstraintLayout; any other root
            // type throws ClassCastException here, after all lookups have already succeeded.
            return new RecordDetailBinding((ConstraintLayout) rootView, guideline, binding_includeCutSizeHeaders,
                    binding_includeFlushDoorHeaders, binding_includeRoundLogHeaders, listViewDetails, textView10,
                    textView12, textView18, textView26, textView29, textView32, textView6, textView8, textViewCuft,
                    textViewCumt, textViewDate, textViewDetailAmount, textViewDetailDiscount, textViewDetailTaxAmount,
                    textViewDetailTotalAmount, textViewDetailTotalNos, textViewLabelMeasurement, textViewMeasurementIn,
                    textViewName, textViewTextDiscount, textViewType, titleWrapper, view, view2);
        }
        // Runs only when a lookup broke out of the block. getResourceName converts the stored
        // numeric id into its package:type/entry form, so a missing textView_detail_discount
        // produces a message ending in id/textView_detail_discount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
