/*
 * Models the three kinds of rows the entry list shows: a section header with a title, a log entry
 * wrapping one RoundLogEntry, and a per-item summary with a count, two volumes and an optional
 * rate and amount. Each kind defines value-based equals and hashCode, which EntryDiffCallback
 * relies on to decide whether a row needs rebinding, and a toString listing its fields.
 */
package app.log;

import n5.RoundLogEntry;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListItem {

    public final static class LogEntry extends ListItem {

        private final RoundLogEntry entry;

        public LogEntry(RoundLogEntry entry) {
            Intrinsics.checkNotNullParameter(entry, "entry");
            this.entry = entry;
        }

        public final RoundLogEntry getEntry() {
            return this.entry;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LogEntry)) {
                return false;
            }
            // Equality rests entirely on RoundLogEntry.equals, so two rows are equal exactly when
            // their entries compare equal.
            return Intrinsics.areEqual(this.entry, ((LogEntry) obj).entry);
        }

        public int hashCode() {
            // Uses the entry's hash to stay consistent with equals; entry cannot be null because
            // the constructor rejects null.
            return this.entry.hashCode();
        }

        public String toString() {
            return "LogEntry(entry=" + this.entry + ')';
        }
    }

    public final static class ItemSummary extends ListItem {

        private final double cuft;
        private final double cumt;
        /**
         * Nullable, unlike the other fields; the adapter shows rate and amount only when they are
         * non-null.
         */
        private final Double amount;
        private final String itemName;
        private final int nos;
        private final String rate;

        public ItemSummary(String itemName, int nos, double cuft, double cumt, String rate, Double amount) {
            // Only itemName is null-checked; rate and amount may be null.
            Intrinsics.checkNotNullParameter(itemName, "itemName");
            this.itemName = itemName;
            this.nos = nos;
            this.cuft = cuft;
            this.cumt = cumt;
            this.rate = rate;
            this.amount = amount;
        }

        /**
         * Bit 0x10 of mask sets rate to null and bit 0x20 sets amount to null. With mask = 0x30
         * the summary has neither.
         */
        public /* synthetic */ ItemSummary(String itemName, int nos, double cuft, double cumt, String rate, Double amount, int mask, DefaultConstructorMarker marker) {
            this(itemName, nos, cuft, cumt, (mask & 0x10) != 0 ? null : rate, (mask & 0x20) != 0 ? null : amount);
        }

        public final Double getAmount() {
            return this.amount;
        }

        public final double getCuft() {
            return this.cuft;
        }

        public final double getCumt() {
            return this.cumt;
        }

        public final String getItemName() {
            return this.itemName;
        }

        public final int getNos() {
            return this.nos;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ItemSummary)) {
                return false;
            }
            ItemSummary itemSummary = (ItemSummary) obj;
            // Compares all six fields. The doubles are boxed so that Double.equals applies: NaN
            // equals NaN while 0.0 and -0.0 differ, which keeps equals consistent with
            // Double.hashCode.
            return Intrinsics.areEqual(this.itemName, itemSummary.itemName) && this.nos == itemSummary.nos && Intrinsics.areEqual(Double.valueOf(this.cuft), Double.valueOf(itemSummary.cuft)) && Intrinsics.areEqual(Double.valueOf(this.cumt), Double.valueOf(itemSummary.cumt)) && Intrinsics.areEqual(this.rate, itemSummary.rate) && Intrinsics.areEqual(this.amount, itemSummary.amount);
        }

        public final String getRate() {
            return this.rate;
        }

        public int hashCode() {
            // Folds the fields in equals order with multiplier 31, and a null rate or amount adds
            // 0. For an itemName hash h and nos 2, the running value starts as h*31+2 before the
            // cuft hash is added.
            int hashCode = ((((((this.itemName.hashCode() * 31) + this.nos) * 31) + Double.hashCode(this.cuft)) * 31) + Double.hashCode(this.cumt)) * 31;
            String str = this.rate;
            int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
            Double d = this.amount;
            return hashCode2 + (d != null ? d.hashCode() : 0);
        }

        public String toString() {
            return "ItemSummery(itemName=" + this.itemName + ", nos=" + this.nos + ", cuft=" + this.cuft + ", cumt=" + this.cumt + ", rate=" + this.rate + ", amount=" + this.amount + ')';
        }
    }

    public final static class SectionHeader extends ListItem {

        private final String title;

        public SectionHeader(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
        }

        public final String getTitle() {
            return this.title;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SectionHeader)) {
                return false;
            }
            return Intrinsics.areEqual(this.title, ((SectionHeader) obj).title);
        }

        public int hashCode() {
            // Header equality and hash use only the title, the same key EntryDiffCallback matches
            // headers by, so two headers with one title cannot be told apart.
            return this.title.hashCode();
        }

        public String toString() {
            return "SectionHeader(title=" + this.title + ')';
        }
    }

    private ListItem() {
    }

    public /* synthetic */ ListItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
