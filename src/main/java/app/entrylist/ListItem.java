/*
 * Defines the three row kinds the entry list shows: a section header with a title, an entry row
 * wrapping a PlywoodEntry, and a summary row with a name, count, areas and an optional rate and
 * amount. Each kind has value-based equals and hashCode, which the diff's content checks rely on.
 * Each constructor rejects a null required field at once. The base constructor is private and is
 * reached through the marker overload.
 */
package app.entrylist;

import n5.PlywoodEntry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListItem {

    public static final class EntryItem extends ListItem {
        private final PlywoodEntry entry;

        public EntryItem(PlywoodEntry entry) {
            super(null);
            Intrinsics.checkNotNullParameter(entry, "entry");
            this.entry = entry;
        }

        public final PlywoodEntry getEntry() {
            return this.entry;
        }

        /**
         * Equality and hash of this row are those of the wrapped PlywoodEntry.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof EntryItem) && Intrinsics.areEqual(this.entry, ((EntryItem) other).entry);
        }

        public int hashCode() {
            return this.entry.hashCode();
        }

        public String toString() {
            return "PlywoodEntry(entry=" + this.entry + ')';
        }
    }

    public static final class ListItemSummary extends ListItem {
        /**
         * rate and amount may be null; itemName is required and is checked non-null in the primary
         * constructor.
         */
        private final Double amount;
        private final String itemName;
        private final int nos;
        private final String rate;
        private final double sqft;
        private final double sqmt;

        // Default-arguments constructor: bits 0x10 and 0x20 of mask reset rate and amount to null
        public ListItemSummary(String itemName, int nos, double sqft, double sqmt, String rate, Double amount, int mask, DefaultConstructorMarker marker) {
            // With mask 48, both rate and amount become null whatever was passed; mask 16 clears
            // only rate.
            this(itemName, nos, sqft, sqmt, (mask & 16) != 0 ? null : rate, (mask & 32) != 0 ? null : amount);
        }

        public final Double getAmount() {
            return this.amount;
        }

        public final String getItemName() {
            return this.itemName;
        }

        public final int getNos() {
            return this.nos;
        }

        public final String getRate() {
            return this.rate;
        }

        public final double getSqft() {
            return this.sqft;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ListItemSummary)) {
                return false;
            }
            ListItemSummary listItemSummary = (ListItemSummary) other;
            // The doubles are compared as boxed Double, so NaN equals NaN while 0.0 and -0.0
            // differ, which matches Double.hashCode in hashCode below.
            return Intrinsics.areEqual(this.itemName, listItemSummary.itemName) && this.nos == listItemSummary.nos && Intrinsics.areEqual(Double.valueOf(this.sqft), Double.valueOf(listItemSummary.sqft)) && Intrinsics.areEqual(Double.valueOf(this.sqmt), Double.valueOf(listItemSummary.sqmt)) && Intrinsics.areEqual(this.rate, listItemSummary.rate) && Intrinsics.areEqual(this.amount, listItemSummary.amount);
        }

        public final double getSqmt() {
            return this.sqmt;
        }

        public int hashCode() {
            // Folds all six fields with the usual 31 multiplier, in the same order that equals
            // checks them; a null rate or amount adds 0, so equal summaries always hash alike.
            int iHashCode = ((((((this.itemName.hashCode() * 31) + this.nos) * 31) + Double.hashCode(this.sqft)) * 31) + Double.hashCode(this.sqmt)) * 31;
            String str = this.rate;
            int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
            Double amountValue = this.amount;
            return iHashCode2 + (amountValue != null ? amountValue.hashCode() : 0);
        }

        public String toString() {
            return "ItemSummery(itemName=" + this.itemName + ", nos=" + this.nos + ", sqft=" + this.sqft + ", sqmt=" + this.sqmt + ", rate=" + this.rate + ", amount=" + this.amount + ')';
        }

        /**
         * Primary constructor; it stores rate and amount as given, null allowed.
         */
        public ListItemSummary(String itemName, int nos, double sqft, double sqmt, String rate, Double amount) {
            super(null);
            Intrinsics.checkNotNullParameter(itemName, "itemName");
            this.itemName = itemName;
            this.nos = nos;
            this.sqft = sqft;
            this.sqmt = sqmt;
            this.rate = rate;
            this.amount = amount;
        }
    }

    public static final class SectionHeader extends ListItem {
        private final String title;

        public SectionHeader(String title) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
        }

        public final String getTitle() {
            return this.title;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof SectionHeader) && Intrinsics.areEqual(this.title, ((SectionHeader) other).title);
        }

        public int hashCode() {
            return this.title.hashCode();
        }

        public String toString() {
            return "SectionHeader(title=" + this.title + ')';
        }
    }

    /**
     * Private, so subclasses reach it only through the marker constructor below.
     */
    private ListItem() {
    }

    public ListItem(DefaultConstructorMarker marker) {
        this();
    }
}
