/*
 * Tells DiffUtil how two ListItem lists differ, so EntryAdapter.updateItems can update only the
 * rows that changed. areItemsTheSame matches rows by an identity key (header title, entry id or
 * summary item name), and areContentsTheSame then compares the whole rows through their equals.
 */
package app.log;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EntryDiffCallback extends DiffUtil.Callback {

    private final List<ListItem> newItems;
    private final List<ListItem> oldItems;

    public EntryDiffCallback(List<? extends ListItem> newList, List<? extends ListItem> oldList) {
        Intrinsics.checkNotNullParameter(newList, "newList");
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        this.newItems = (List<ListItem>) newList;
        this.oldItems = (List<ListItem>) oldList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Called only for pairs already judged to be the same item; a false result makes the
        // adapter rebind that row.
        return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ListItem oldItem = oldItems.get(oldItemPosition);
        ListItem newItem = newItems.get(newItemPosition);

        if (oldItem instanceof ListItem.SectionHeader && newItem instanceof ListItem.SectionHeader) {
            return Intrinsics.areEqual(
                    ((ListItem.SectionHeader) oldItem).getTitle(),
                    ((ListItem.SectionHeader) newItem).getTitle()
            );
        }
        // Two entries whose ids are both null compare equal here and count as the same item.
        if (oldItem instanceof ListItem.LogEntry && newItem instanceof ListItem.LogEntry) {
            return Intrinsics.areEqual(
                    ((ListItem.LogEntry) oldItem).getEntry().getId(),
                    ((ListItem.LogEntry) newItem).getEntry().getId()
            );
        }
        if (oldItem instanceof ListItem.ItemSummary && newItem instanceof ListItem.ItemSummary) {
            return Intrinsics.areEqual(
                    ((ListItem.ItemSummary) oldItem).getItemName(),
                    ((ListItem.ItemSummary) newItem).getItemName()
            );
        }
        // Rows of different kinds never match, so a header replaced by a summary at the same place
        // is treated as a removal plus an insertion.
        return false;
    }

    @Override
    public int getNewListSize() { return newItems.size(); }

    @Override
    public int getOldListSize() { return oldItems.size(); }
}
