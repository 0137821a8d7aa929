/*
 * Feeds a RecyclerView from a flat list of ListItem rows, where section headers, log entries and
 * per-item summaries each get their own view type, layout and holder class. getItemViewType maps
 * each row to a type code, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the cached TextViews with values truncated to 2 or 4 decimals. updateItems replaces the
 * list through EntryDiffCallback so only changed rows are redrawn, while findPositionById and
 * getItemId locate entries by their id. The two flags fixed at construction decide whether volumes
 * appear as cumt or cuft and whether the summary's rate and amount block can appear at all.
 */
package app.log;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belveren.volume.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.util2.DecimalUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct, because a row's code picks both its layout and the holder class that
     * onBindViewHolder later casts to.
     */
    private static final int TYPE_SECTION_HEADER = 0;
    private static final int TYPE_LOG_ENTRY = 1;
    private static final int TYPE_SUMMARY = 2;

    public static final Companion Companion = new Companion(null);
    /**
     * Current rows, replaced only by updateItems; every position the RecyclerView passes to the
     * adapter callbacks indexes into this list.
     */
    private List<? extends ListItem> items;
    /**
     * When false, the summary's estimate block stays hidden whatever rate and amount hold.
     */
    private final boolean showAmount;
    /**
     * Chooses cumt over cuft for the entry rows' cubic column and decides which summary label and
     * value pair is hidden; being final, the same choice holds for every holder this adapter binds
     * or recycles.
     */
    private final boolean showCumt;

    /**
     * Bit 2 of mask resets showAmount to false and bit 4 resets showCumt to false. With mask = 6
     * both passed flags are ignored.
     */
    public EntryAdapter(List<? extends ListItem> list, boolean showAmount, boolean showCumt, int mask, DefaultConstructorMarker marker) {
        this(list, (mask & 2) != 0 ? false : showAmount, (mask & 4) != 0 ? false : showCumt);
    }

    /**
     * Scans rows from the start and returns the index of the first LogEntry whose entry id equals
     * entryId, or -1 when none does; headers, summaries and entries with a null id never match.
     * For rows [header, entry id 7, entry id 9], findPositionById(9) returns 2.
     */
    public final int findPositionById(long entryId) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            ListItem listItem = this.items.get(i);
            if (listItem instanceof ListItem.LogEntry) {
                Long id = ((ListItem.LogEntry) listItem).getEntry().getId();
                if (id != null && id.longValue() == entryId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final void updateItems(List<? extends ListItem> newItems) {
        Intrinsics.checkNotNullParameter(newItems, "list");
        // The callback takes the new list first and the old one second; swapping them would make
        // the diff report the inverse changes. calculateDiff runs synchronously on the calling
        // thread, so its cost grows with both list sizes.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new EntryDiffCallback(newItems, this.items));
        Intrinsics.checkNotNullExpressionValue(result, "calculateDiff(diffCallback)");
        // The list is swapped before dispatching so that, when the notify calls reach the
        // RecyclerView, getItemCount and binding already read the new rows.
        this.items = newItems;
        result.dispatchUpdatesTo(this);
    }

    /**
     * Only log entries yield a real id; headers, summaries and entries whose id is null all return
     * -1, so those rows share a single id value.
     */
    @Override
    public long getItemId(int position) {
        ListItem item = this.items.get(position);
        if (item instanceof ListItem.SectionHeader) {
            return -1L;
        }
        if (item instanceof ListItem.LogEntry) {
            Long id = ((ListItem.LogEntry) item).getEntry().getId();
            return id != null ? id.longValue() : -1L;
        }
        return -1L;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Any row that is neither a header nor a log entry is reported as TYPE_SUMMARY.
     */
    @Override
    public int getItemViewType(int position) {
        ListItem item = this.items.get(position);
        if (item instanceof ListItem.SectionHeader) {
            return TYPE_SECTION_HEADER;
        }
        return item instanceof ListItem.LogEntry ? TYPE_LOG_ENTRY : TYPE_SUMMARY;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so the adapter reads whatever
     * that list holds until updateItems swaps in another one.
     */
    public EntryAdapter(List<? extends ListItem> list, boolean showAmount, boolean showCumt) {
        Intrinsics.checkNotNullParameter(list, "dataList");
        this.items = list;
        this.showAmount = showAmount;
        this.showCumt = showCumt;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The row is looked up by the holder's current adapter position; the holder's class must
        // match the row's kind, since each branch casts it without checking.
        ListItem item = this.items.get(holder.getAdapterPosition());
        if (item instanceof ListItem.SectionHeader) {
            ((SectionHeaderViewHolder) holder).getHeaderText().setText(((ListItem.SectionHeader) item).getTitle());
            return;
        }
        if (item instanceof ListItem.LogEntry) {
            EntryViewHolder entryViewHolder = (EntryViewHolder) holder;
            // The serial text is the 0-based position in the whole list, so header and summary
            // rows before an entry are counted too: an entry placed right after one header shows
            // 1.
            entryViewHolder.getSerialText().setText(String.valueOf(position));

            TextView lengthText = entryViewHolder.getLengthText();
            Locale locale = Locale.getDefault();
            // The length is truncated to 2 decimals and its text is then used as a format string
            // with no arguments, which leaves it unchanged as long as it holds no '%'; the Locale
            // therefore does not alter the digits.
            String string = DecimalUtils.trucAfterDecimal(((ListItem.LogEntry) item).getEntry().getLength(), 2).toString();
            Intrinsics.checkNotNullExpressionValue(string, "trucAfterDecimal(item.entry.length, 2).toString()");
            String format = String.format(locale, string, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
            lengthText.setText(format);

            TextView perimeterText = entryViewHolder.getPerimeterText();
            Locale locale2 = Locale.getDefault();
            String string2 = DecimalUtils.trucAfterDecimal(((ListItem.LogEntry) item).getEntry().getPerimeter(), 2).toString();
            Intrinsics.checkNotNullExpressionValue(string2, "trucAfterDecimal(item.en….perimeter, 2).toString()");
            String format2 = String.format(locale2, string2, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(format2, "format(locale, format, *args)");
            perimeterText.setText(format2);

            // The piece count is shown as a plain integer, with no truncation.
            entryViewHolder.getNosText().setText(String.valueOf(((ListItem.LogEntry) item).getEntry().getNos()));
            // With showCumt the cubic column shows cumt, otherwise cuft, both truncated to 4
            // decimals; each branch returns, ending binding for entry rows.
            if (this.showCumt) {
                TextView cubicText = entryViewHolder.getCubicText();
                Locale locale3 = Locale.getDefault();
                String string3 = DecimalUtils.trucAfterDecimal(((ListItem.LogEntry) item).getEntry().getCumt(), 4).toString();
                Intrinsics.checkNotNullExpressionValue(string3, "trucAfterDecimal(item.entry.cumt, 4).toString()");
                String format3 = String.format(locale3, string3, Arrays.copyOf(new Object[0], 0));
                Intrinsics.checkNotNullExpressionValue(format3, "format(locale, format, *args)");
                cubicText.setText(format3);
                return;
            }
            TextView cubicText2 = entryViewHolder.getCubicText();
            Locale locale4 = Locale.getDefault();
            String string4 = DecimalUtils.trucAfterDecimal(((ListItem.LogEntry) item).getEntry().getCuft(), 4).toString();
            Intrinsics.checkNotNullExpressionValue(string4, "trucAfterDecimal(item.entry.cuft, 4).toString()");
            String format4 = String.format(locale4, string4, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(format4, "format(locale, format, *args)");
            cubicText2.setText(format4);
            return;
        }
        if (item instanceof ListItem.ItemSummary) {
            SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
            // Both the cuft and cumt texts are always filled, and one of the two pairs is then
            // hidden below according to showCumt.
            TextView cuftText = summaryViewHolder.getCuftText();
            Locale locale5 = Locale.getDefault();
            String string5 = DecimalUtils.trucAfterDecimal(((ListItem.ItemSummary) item).getCuft(), 4).toString();
            Intrinsics.checkNotNullExpressionValue(string5, "trucAfterDecimal(item.cuft, 4).toString()");
            String format5 = String.format(locale5, string5, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(format5, "format(locale, format, *args)");
            cuftText.setText(format5);

            TextView cumtText = summaryViewHolder.getCumtText();
            Locale locale6 = Locale.getDefault();
            String string6 = DecimalUtils.trucAfterDecimal(((ListItem.ItemSummary) item).getCumt(), 4).toString();
            Intrinsics.checkNotNullExpressionValue(string6, "trucAfterDecimal(item.cumt, 4).toString()");
            String format6 = String.format(locale6, string6, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(format6, "format(locale, format, *args)");
            cumtText.setText(format6);

            summaryViewHolder.getNosText().setText(String.valueOf(((ListItem.ItemSummary) item).getNos()));
            // Only GONE is ever set on these four views; because showCumt never changes for this
            // adapter, a recycled summary holder already hides the same pair.
            if (this.showCumt) {
                summaryViewHolder.getCuftLabel().setVisibility(View.GONE);
                summaryViewHolder.getCuftText().setVisibility(View.GONE);
            } else {
                summaryViewHolder.getCumtLabel().setVisibility(View.GONE);
                summaryViewHolder.getCumtText().setVisibility(View.GONE);
            }
            // Rate and amount appear only when showAmount is set. Either one being non-null makes
            // the estimate block visible on its own.
            // Hidden first: a recycled holder may still show another item's estimate.
            summaryViewHolder.getEstimateView().setVisibility(View.GONE);
            if (this.showAmount) {
                // Rate is a ready-made string and is set as given, without truncation.
                if (((ListItem.ItemSummary) item).getRate() != null) {
                    summaryViewHolder.getEstimateView().setVisibility(View.VISIBLE);
                    summaryViewHolder.getRateText().setText(((ListItem.ItemSummary) item).getRate());
                }
                Number amount = ((ListItem.ItemSummary) item).getAmount();
                // A non-null amount is read again for formatting and truncated to 2 decimals,
                // passing through the same no-argument format step as the other numbers.
                if (amount != null) {
                    summaryViewHolder.getEstimateView().setVisibility(View.VISIBLE);
                    TextView amountText = summaryViewHolder.getAmountText();
                    Locale locale7 = Locale.getDefault();
                    String string7 = DecimalUtils.trucAfterDecimal(((ListItem.ItemSummary) item).getAmount(), 2).toString();
                    Intrinsics.checkNotNullExpressionValue(string7, "trucAfterDecimal(item.amount, 2).toString()");
                    String format7 = String.format(locale7, string7, Arrays.copyOf(new Object[0], 0));
                    Intrinsics.checkNotNullExpressionValue(format7, "format(locale, format, *args)");
                    amountText.setText(format7);
                }
            }
        }
    }

    /**
     * Inflates the layout for the view type without attaching it to parent, since the RecyclerView
     * attaches it itself; the final fallback serves any unknown type with the entry layout and
     * EntryViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == TYPE_SECTION_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_list_section_header, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "headerView");
            return new SectionHeaderViewHolder(view);
        }
        if (viewType == TYPE_LOG_ENTRY) {
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.round_entry_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view2, "entryView");
            return new EntryViewHolder(view2);
        }
        if (viewType == TYPE_SUMMARY) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.round_log_item_summery_view, parent, false);
            Intrinsics.checkNotNullExpressionValue(view3, "summeryView");
            return new SummaryViewHolder(view3);
        }
        View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.round_entry_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view4, "entryView");
        return new EntryViewHolder(view4);
    }

    /**
     * Holds the one TextView a section header shows, looked up once at creation so that binding
     * needs no view search.
     */
    public static final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView headerText;

        public SectionHeaderViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
            View findViewById = view.findViewById(R.id.section_header);
            // Fails at holder creation if the inflated layout has no view with this id, rather
            // than later during binding.
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.section_header)");
            this.headerText = (TextView) findViewById;
        }

        public final TextView getHeaderText() {
            return this.headerText;
        }
    }

    /**
     * Caches the five TextViews of one entry row; the ids are looked up once per holder, and each
     * getter returns the same view on every bind.
     */
    public static final class EntryViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView lengthText;
        private final TextView perimeterText;
        private final TextView nosText;
        private final TextView cubicText;
        private final TextView serialText;

        public EntryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
            View findViewById = view.findViewById(R.id.list_item_log_length);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.list_item_log_length)");
            this.lengthText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.list_item_log_peri);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.list_item_log_peri)");
            this.perimeterText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.list_item_log_nos);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.list_item_log_nos)");
            this.nosText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.list_item_log_cubic);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.list_item_log_cubic)");
            this.cubicText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.list_item_log_serial);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.list_item_log_serial)");
            this.serialText = (TextView) findViewById5;
        }

        public final TextView getCubicText() {
            return this.cubicText;
        }

        public final TextView getLengthText() {
            return this.lengthText;
        }

        public final TextView getNosText() {
            return this.nosText;
        }

        public final TextView getPerimeterText() {
            return this.perimeterText;
        }

        public final TextView getSerialText() {
            return this.serialText;
        }
    }

    /**
     * Caches the summary row's views: the cuft and cumt label and value pairs that
     * onBindViewHolder hides according to showCumt, the count, and the estimate container around
     * rate and amount, kept as a plain View because only its visibility changes.
     */
    public static final class SummaryViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView cuftLabel;
        private final TextView cuftText;
        private final TextView cumtLabel;
        private final TextView cumtText;
        private final TextView nosText;
        private final TextView rateText;
        private final TextView amountText;
        private final View estimateView;

        public SummaryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
            View findViewById = view.findViewById(R.id.textView_rl_summery_cuft_label);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.t…ew_rl_summery_cuft_label)");
            this.cuftLabel = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.textView_rl_summery_cuft);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.textView_rl_summery_cuft)");
            this.cuftText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.textView_rl_summery_cumt_lable);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.t…ew_rl_summery_cumt_lable)");
            this.cumtLabel = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.textView_rl_summery_cumt);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.textView_rl_summery_cumt)");
            this.cumtText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.textView_rl_summery_nos);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.textView_rl_summery_nos)");
            this.nosText = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.textView_size_summery_rate);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.textView_size_summery_rate)");
            this.rateText = (TextView) findViewById6;
            View findViewById7 = view.findViewById(R.id.textView_size_summery_amount);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.t…View_size_summery_amount)");
            this.amountText = (TextView) findViewById7;
            View findViewById8 = view.findViewById(R.id.summery_estimate_view);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.summery_estimate_view)");
            this.estimateView = findViewById8;
        }

        public final TextView getAmountText() {
            return this.amountText;
        }

        public final TextView getCuftText() {
            return this.cuftText;
        }

        public final TextView getCuftLabel() {
            return this.cuftLabel;
        }

        public final TextView getCumtText() {
            return this.cumtText;
        }

        public final TextView getCumtLabel() {
            return this.cumtLabel;
        }

        public final TextView getNosText() {
            return this.nosText;
        }

        public final TextView getRateText() {
            return this.rateText;
        }

        public final View getEstimateView() {
            return this.estimateView;
        }
    }
}
