/*
 * Tells DiffUtil how rows of two ListItem lists correspond when the adapter replaces its list.
 * Rows are the same item when they share a subtype and key (header title, entry id, summary
 * itemName). They have the same content when the ListItems are equal, so a row with an unchanged
 * key but different fields is rebound in place rather than removed and reinserted.
 */
package app.entrylist;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EntryDiffCallback extends DiffUtil.Callback {
    private final List<ListItem> newItems;
    private final List<ListItem> oldItems;

    /**
     * Takes the new list first and the old second, and keeps both by reference.
     */
    public EntryDiffCallback(List<? extends ListItem> newList, List<? extends ListItem> oldList) {
        Intrinsics.checkNotNullParameter(newList, "newList");
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        this.newItems = (List<ListItem>) newList;
        this.oldItems = (List<ListItem>) oldList;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ListItem oldItem = this.oldItems.get(oldItemPosition);
        ListItem newItem = this.newItems.get(newItemPosition);
        if ((oldItem instanceof ListItem.SectionHeader) && (newItem instanceof ListItem.SectionHeader)) {
            return Intrinsics.areEqual(((ListItem.SectionHeader) oldItem).getTitle(), ((ListItem.SectionHeader) newItem).getTitle());
        }
        // Keys are compared with Kotlin's null-safe equality, so two entries whose ids are both
        // null count as the same item.
        if ((oldItem instanceof ListItem.EntryItem) && (newItem instanceof ListItem.EntryItem)) {
            return Intrinsics.areEqual(((ListItem.EntryItem) oldItem).getEntry().getId(), ((ListItem.EntryItem) newItem).getEntry().getId());
        }
        if ((oldItem instanceof ListItem.ListItemSummary) && (newItem instanceof ListItem.ListItemSummary)) {
            return Intrinsics.areEqual(((ListItem.ListItemSummary) oldItem).getItemName(), ((ListItem.ListItemSummary) newItem).getItemName());
        }
        // Rows of different subtypes never match, so a header that takes an entry's place is a
        // removal plus an insertion.
        return false;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public int getOldListSize() {
        return this.oldItems.size();
    }
}
