/*
 * Adapts a mixed list of section headers, entry rows and summary rows to a RecyclerView, with one
 * holder layout per row kind. getItemViewType picks a type code, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the cached TextViews from the item. submitList diffs
 * the incoming list against the current one with EntryDiffCallback, swaps the reference and
 * dispatches only the changed rows. The showAmount and useSqmt flags are fixed at construction:
 * one decides whether summaries may show the rate and amount block, the other whether sqmt or sqft
 * figures are shown.
 */
package app.entrylist;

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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util2.DecimalUtils;

public final class EntryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * Current rows, replaced as a whole by submitList and read by every count, type, id and bind
     * call, so it must match what the RecyclerView was last notified about.
     */
    private List<? extends ListItem> items;
    /**
     * When false, summary rows never show the estimate block, whatever rate or amount they carry.
     */
    private final boolean showAmount;
    /**
     * Chooses sqmt over sqft for the entry area cell and hides the sqft cells on summaries; being
     * final, one adapter never switches units.
     */
    private final boolean useSqmt;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Default-arguments constructor: unset bits in mask keep the given flags, set bits use false
    public EntryListAdapter(List list, boolean showAmount, boolean useSqmt, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 builds the adapter with both flags false, and mask 2 with useSqmt
        // true keeps useSqmt true but forces showAmount false.
        this(list, (mask & 2) != 0 ? false : showAmount, (mask & 4) != 0 ? false : useSqmt);
    }

    /**
     * Holder for type 0 rows; it finds the title TextView once at creation so binding does no view
     * lookup.
     */
    public static final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView headerText;
        private final View rootView;

        public SectionHeaderViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
            View viewFindViewById = view.findViewById(R.id.section_header);
            // If the inflated layout lacks this id, the null check throws at holder creation
            // instead of failing later at bind time.
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "view.findViewById(R.id.section_header)");
            this.headerText = (TextView) viewFindViewById;
        }

        public final TextView getHeaderText() {
            return this.headerText;
        }
    }

    /**
     * Holder for entry rows, caching five TextViews; onBindViewHolder puts the entry width in the
     * perimeter cell and the chosen area figure in the cubic cell.
     */
    public static final class EntryViewHolder extends RecyclerView.ViewHolder {
        private final TextView cubicText;
        private final TextView lengthText;
        private final TextView nosText;
        private final TextView perimeterText;
        private final View rootView;
        private final TextView serialText;

        public EntryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
            View viewFindViewById = view.findViewById(R.id.list_item_log_length);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "view.findViewById(R.id.list_item_log_length)");
            this.lengthText = (TextView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.list_item_log_peri);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "view.findViewById(R.id.list_item_log_peri)");
            this.perimeterText = (TextView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.list_item_log_nos);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "view.findViewById(R.id.list_item_log_nos)");
            this.nosText = (TextView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.list_item_log_cubic);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "view.findViewById(R.id.list_item_log_cubic)");
            this.cubicText = (TextView) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.list_item_log_serial);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "view.findViewById(R.id.list_item_log_serial)");
            this.serialText = (TextView) viewFindViewById5;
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

        public final TextView getSerialText() {
            return this.serialText;
        }

        public final TextView getPerimeterText() {
            return this.perimeterText;
        }
    }

    /**
     * Holder for summary rows; estimateView is kept as a plain View because only its visibility is
     * changed, as one unit for the rate and amount display.
     */
    public static final class SummaryViewHolder extends RecyclerView.ViewHolder {
        private final TextView amountText;
        private final View estimateView;
        private final TextView nosText;
        private final TextView rateText;
        private final View rootView;
        private final TextView sqftLabel;
        private final TextView sqftText;
        private final TextView sqmtText;

        public SummaryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
            View viewFindViewById = view.findViewById(R.id.textView_fd_summery_label_sqft);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "view.findViewById(R.id.t…ew_fd_summery_label_sqft)");
            this.sqftLabel = (TextView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.textView_fd_summery_nos);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "view.findViewById(R.id.textView_fd_summery_nos)");
            this.nosText = (TextView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.textView_fd_summery_sqft);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "view.findViewById(R.id.textView_fd_summery_sqft)");
            this.sqftText = (TextView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.textView_fd_summery_sqmt);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "view.findViewById(R.id.textView_fd_summery_sqmt)");
            this.sqmtText = (TextView) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.textView_size_summery_rate);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "view.findViewById(R.id.textView_size_summery_rate)");
            this.rateText = (TextView) viewFindViewById5;
            View viewFindViewById6 = view.findViewById(R.id.textView_size_summery_amount);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "view.findViewById(R.id.t…View_size_summery_amount)");
            this.amountText = (TextView) viewFindViewById6;
            View viewFindViewById7 = view.findViewById(R.id.summery_estimate_view);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "view.findViewById(R.id.summery_estimate_view)");
            this.estimateView = viewFindViewById7;
        }

        public final TextView getAmountText() {
            return this.amountText;
        }

        public final TextView getNosText() {
            return this.nosText;
        }

        public final TextView getRateText() {
            return this.rateText;
        }

        public final TextView getSqftText() {
            return this.sqftText;
        }

        public final TextView getSqftLabel() {
            return this.sqftLabel;
        }

        public final TextView getSqmtText() {
            return this.sqmtText;
        }

        public final View getEstimateView() {
            return this.estimateView;
        }
    }

    /**
     * Keeps dataList by reference; submitList is the path that diffs and notifies, so replacing
     * rows any other way sends no change notifications.
     */
    public EntryListAdapter(List<? extends ListItem> dataList, boolean showAmount, boolean useSqmt) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.items = dataList;
        this.showAmount = showAmount;
        this.useSqmt = useSqmt;
    }

    /**
     * Linear scan that returns the index of the first entry row whose id equals id, or -1.
     * Headers, summaries and entries with a null id never match, so with rows [header, entry 7,
     * summary], positionOfId(7) gives 1.
     */
    public final int positionOfId(long id) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            ListItem listItem = this.items.get(i);
            if (listItem instanceof ListItem.EntryItem) {
                Long entryId = ((ListItem.EntryItem) listItem).getEntry().getId();
                if (entryId != null && entryId.longValue() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final void submitList(List<? extends ListItem> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // EntryDiffCallback takes the new list first and the old second; with the arguments
        // swapped, insertions would be reported as removals. The diff runs on the calling thread,
        // before items changes.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new EntryDiffCallback(list, this.items));
        Intrinsics.checkNotNullExpressionValue(diffResult, "calculateDiff(diffCallback)");
        // items must hold the new list before dispatchUpdatesTo, because the notifications it
        // sends make the RecyclerView call getItemCount and onBindViewHolder against the current
        // items.
        this.items = list;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        // Entry rows map to their entry id. Headers, summaries and entries without an id all give
        // -1, so the ids differ only among entries that have one.
        ListItem listItem = this.items.get(position);
        if (!(listItem instanceof ListItem.SectionHeader) && (listItem instanceof ListItem.EntryItem)) {
            Long entryId = ((ListItem.EntryItem) listItem).getEntry().getId();
            return entryId != null ? entryId.longValue() : -1L;
        }
        return -1L;
    }

    // 0 = section header, 1 = entry, 2 = summary
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        ListItem listItem = this.items.get(position);
        if (listItem instanceof ListItem.SectionHeader) {
            return 0;
        }
        if (listItem instanceof ListItem.EntryItem) {
            return 1;
        }
        // Anything that is neither a header nor an entry, ListItemSummary included, is reported as
        // type 2.
        return 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The item is read at the holder's current adapter position. Each branch casts holder to
        // the class that onCreateViewHolder built for that item's type, so the two type switches
        // must stay in step or the cast throws.
        ListItem listItem = this.items.get(holder.getAdapterPosition());
        if (listItem instanceof ListItem.SectionHeader) {
            ((SectionHeaderViewHolder) holder).getHeaderText().setText(((ListItem.SectionHeader) listItem).getTitle());
            return;
        }
        if (listItem instanceof ListItem.EntryItem) {
            EntryViewHolder entryViewHolder = (EntryViewHolder) holder;
            // The serial cell shows the position argument, counted from 0 across all row kinds.
            entryViewHolder.getSerialText().setText(String.valueOf(position));
            TextView lengthText = entryViewHolder.getLengthText();
            Locale locale = Locale.getDefault();
            // Each numeric cell follows the same pattern: the value goes through
            // DecimalUtils.trucAfterDecimal with a place count, the result's text is used as a
            // format pattern with no arguments, and that string is set; length and width use 2
            // places.
            String string = DecimalUtils.trucAfterDecimal(((ListItem.EntryItem) listItem).getEntry().getLength(), 2).toString();
            Intrinsics.checkNotNullExpressionValue(string, "trucAfterDecimal(item.entry.length, 2).toString()");
            // A pattern without % specifiers comes out of String.format unchanged, so the cell
            // gets the toString of trucAfterDecimal's result.
            String str = String.format(locale, string, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(str, "format(locale, format, *args)");
            lengthText.setText(str);
            TextView perimeterText = entryViewHolder.getPerimeterText();
            Locale locale2 = Locale.getDefault();
            // The perimeter cell is filled from the entry's width.
            String string2 = DecimalUtils.trucAfterDecimal(((ListItem.EntryItem) listItem).getEntry().getWidth(), 2).toString();
            Intrinsics.checkNotNullExpressionValue(string2, "trucAfterDecimal(item.entry.width, 2).toString()");
            String str2 = String.format(locale2, string2, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(str2, "format(locale, format, *args)");
            perimeterText.setText(str2);
            entryViewHolder.getNosText().setText(String.valueOf(((ListItem.EntryItem) listItem).getEntry().getNos()));
            // Exactly one area figure goes to the cubic cell: sqmt with 3 places when useSqmt is
            // set, otherwise sqft with 2. Each branch returns, so the other figure is never
            // written.
            if (this.useSqmt) {
                TextView cubicText = entryViewHolder.getCubicText();
                Locale locale3 = Locale.getDefault();
                String string3 = DecimalUtils.trucAfterDecimal(((ListItem.EntryItem) listItem).getEntry().getSqmt(), 3).toString();
                Intrinsics.checkNotNullExpressionValue(string3, "trucAfterDecimal(item.entry.sqmt, 3).toString()");
                String str3 = String.format(locale3, string3, Arrays.copyOf(new Object[0], 0));
                Intrinsics.checkNotNullExpressionValue(str3, "format(locale, format, *args)");
                cubicText.setText(str3);
                return;
            }
            TextView cubicText2 = entryViewHolder.getCubicText();
            Locale locale4 = Locale.getDefault();
            String string4 = DecimalUtils.trucAfterDecimal(((ListItem.EntryItem) listItem).getEntry().getSqft(), 2).toString();
            Intrinsics.checkNotNullExpressionValue(string4, "trucAfterDecimal(item.entry.sqft, 2).toString()");
            String str4 = String.format(locale4, string4, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(str4, "format(locale, format, *args)");
            cubicText2.setText(str4);
            return;
        }
        // An item that is none of the three shown subtypes leaves the holder untouched.
        if (listItem instanceof ListItem.ListItemSummary) {
            SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
            TextView sqftText = summaryViewHolder.getSqftText();
            Locale locale5 = Locale.getDefault();
            // Summaries always fill both the sqft and sqmt cells with 3 places; useSqmt only
            // decides below whether the sqft label and value stay visible.
            String string5 = DecimalUtils.trucAfterDecimal(((ListItem.ListItemSummary) listItem).getSqft(), 3).toString();
            Intrinsics.checkNotNullExpressionValue(string5, "trucAfterDecimal(item.sqft, 3).toString()");
            String str5 = String.format(locale5, string5, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(str5, "format(locale, format, *args)");
            sqftText.setText(str5);
            TextView sqmtText = summaryViewHolder.getSqmtText();
            Locale locale6 = Locale.getDefault();
            String string6 = DecimalUtils.trucAfterDecimal(((ListItem.ListItemSummary) listItem).getSqmt(), 3).toString();
            Intrinsics.checkNotNullExpressionValue(string6, "trucAfterDecimal(item.sqmt, 3).toString()");
            String str6 = String.format(locale6, string6, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(str6, "format(locale, format, *args)");
            sqmtText.setText(str6);
            // nos is an int, so it is shown as plain digits.
            summaryViewHolder.getNosText().setText(String.valueOf(((ListItem.ListItemSummary) listItem).getNos()));
            if (this.useSqmt) {
                // useSqmt never changes per adapter, so leaving these hidden on a
                // recycled holder matches every later bind.
                summaryViewHolder.getSqftLabel().setVisibility(View.GONE);
                summaryViewHolder.getSqftText().setVisibility(View.GONE);
            }
            // The estimate view is shown when either a rate or an amount is present; the rate text
            // is shown exactly as stored.
            // Hidden first: a recycled holder may still show another item's estimate.
            summaryViewHolder.getEstimateView().setVisibility(View.GONE);
            // With showAmount false, the block stays hidden by the reset above. Otherwise, for
            // example, rate null and amount 250.0 shows the block with only the amount cell
            // written, and a rate with amount null shows it with only the rate written.
            if (this.showAmount) {
                if (((ListItem.ListItemSummary) listItem).getRate() != null) {
                    summaryViewHolder.getEstimateView().setVisibility(View.VISIBLE);
                    summaryViewHolder.getRateText().setText(((ListItem.ListItemSummary) listItem).getRate());
                }
                if (((ListItem.ListItemSummary) listItem).getAmount() != null) {
                    summaryViewHolder.getEstimateView().setVisibility(View.VISIBLE);
                    TextView amountText = summaryViewHolder.getAmountText();
                    Locale locale7 = Locale.getDefault();
                    // The amount uses 2 places, like the entry length and width.
                    String string7 = DecimalUtils.trucAfterDecimal(((ListItem.ListItemSummary) listItem).getAmount(), 2).toString();
                    Intrinsics.checkNotNullExpressionValue(string7, "trucAfterDecimal(item.amount, 2).toString()");
                    String str7 = String.format(locale7, string7, Arrays.copyOf(new Object[0], 0));
                    Intrinsics.checkNotNullExpressionValue(str7, "format(locale, format, *args)");
                    amountText.setText(str7);
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 0) {
            View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_list_section_header, parent, false);
            Intrinsics.checkNotNullExpressionValue(viewInflate, "headerView");
            return new SectionHeaderViewHolder(viewInflate);
        }
        if (viewType != 1) {
            if (viewType != 2) {
                View viewInflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.round_entry_list_item, parent, false);
                Intrinsics.checkNotNullExpressionValue(viewInflate2, "entryView");
                return new EntryViewHolder(viewInflate2);
            }
            View viewInflate3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.door_item_summery_view, parent, false);
            Intrinsics.checkNotNullExpressionValue(viewInflate3, "summeryView");
            return new SummaryViewHolder(viewInflate3);
        }
        View viewInflate4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.round_entry_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate4, "entryView");
        return new EntryViewHolder(viewInflate4);
    }
}
