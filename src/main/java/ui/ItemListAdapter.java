/*
 * Shows a list of Item records in a RecyclerView, with one card per item giving its name, its rate
 * to two decimals with a unit label, and a category label. Unit and category labels come from
 * string arrays read once from resources, and each item stores indices into them. Each card's menu
 * button opens a popup whose delete and edit choices go to a MenuListener set through
 * setMenuListener, together with the bound position and the item's id. setItems replaces the whole
 * list and redraws every row.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belveren.volume.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import n5.Item;

import kotlin.jvm.internal.Intrinsics;

public final class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    private MenuListener menuListener;
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private List<Item> items = new ArrayList();
    /**
     * Indexed by Item.getUnitIndex; an index outside the array throws when that row is bound.
     */
    private final String[] units;
    private final String[] categories;

    public interface MenuListener {
        void onDeleteItem(int position, long itemId);
        void onEditItem(int position, long itemId, boolean isMetric);
    }

    /**
     * Looks up the four child views once, so binding a reused row does no further searches.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView nameView;
        private final TextView rateUnitView;
        private final ImageView menuButton;
        private final TextView categoryView;

        /**
         * Each lookup is checked for null, so a layout missing any of the four ids fails here with
         * an exception rather than later during binding.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");
            this.itemView = itemView;
            View findViewById = itemView.findViewById(R.id.textView_itemName);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.textView_itemName)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.textView_item_rateUnit);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.textView_item_rateUnit)");
            this.rateUnitView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.btn_card_popup_menu);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.btn_card_popup_menu)");
            this.menuButton = (ImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.textView_item_category);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.textView_item_category)");
            this.categoryView = (TextView) findViewById4;
        }

        public final TextView getCategoryView() {
            return this.categoryView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getRateUnitView() {
            return this.rateUnitView;
        }

        public final ImageView getMenuButton() {
            return this.menuButton;
        }
    }

    /**
     * Both label arrays are read once here, so a different set of labels needs a new adapter.
     */
    public ItemListAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String[] stringArray = context.getResources().getStringArray(R.array.units);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStringArray(R.array.units)");
        this.units = stringArray;
        String[] stringArray2 = context.getResources().getStringArray(R.array.categories);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "context.resources.getStr\u2026Array(R.array.categories)");
        this.categories = stringArray2;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, final int position) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        // Position and item are captured here. The menu therefore reports the position from the
        // last bind, which setItems refreshes through notifyDataSetChanged.
        final Item item = this.items.get(position);
        itemViewHolder.getNameView().setText(item.getName());
        // Uses the default locale: a rate of 3.14159 becomes "3.14", or "3,14" in a locale with a
        // decimal comma.
        String format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(item.getRate())}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        // For example, rate 3.14159 with unit index 1 shows "3.14 / " followed by the second entry
        // of the units array.
        itemViewHolder.getRateUnitView().setText(format + " / " + this.units[item.getUnitIndex()]);
        itemViewHolder.getCategoryView().setText(this.categories[item.getCategoryIndex()]);
        // A new listener is attached on every bind, replacing the one left from the row's previous
        // item.
        itemViewHolder.getMenuButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ItemListAdapter.onBindViewHolder$lambda$0(ItemListAdapter.this, position, item, view);
            }
        });
    }

    /**
     * Builds a fresh popup anchored to the tapped button on each tap; nothing is kept between
     * taps.
     */
    private static final void onBindViewHolder$lambda$0(final ItemListAdapter this$0, final int position, final Item item, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_item_party_card, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                return ItemListAdapter.onBindViewHolder$lambda$0$lambda$1(this$0, position, item, menuItem);
            }
        });
        popupMenu.show();
    }

    private static final boolean onBindViewHolder$lambda$0$lambda$1(ItemListAdapter this$0, int position, Item item, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        // Both handled ids return true even when no listener is set, so the click counts as
        // consumed. Unknown ids return false, which lets the menu pass them on.
        switch (menuItem.getItemId()) {
            case R.id.card_menu_item_delete:
                MenuListener menuListener = this$0.menuListener;
                if (menuListener == null) {
                    return true;
                }
                Long id = item.getId();
                // The item must carry an id, and a null id throws here before the listener is
                // called.
                Intrinsics.checkNotNull(id);
                menuListener.onDeleteItem(position, id.longValue());
                return true;
            case R.id.card_menu_tem_edit:
                MenuListener menuListener2 = this$0.menuListener;
                if (menuListener2 == null) {
                    return true;
                }
                Long id2 = item.getId();
                Intrinsics.checkNotNull(id2);
                // The third argument is item.isMetric().
                menuListener2.onEditItem(position, id2.longValue(), item.isMetric());
                return true;
            default:
                return false;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ItemViewHolder(inflate);
    }

    /**
     * Keeps the given list object rather than a copy. notifyDataSetChanged rebinds every visible
     * row, which also refreshes the positions captured for the popup menus.
     */
    public final void setItems(List<Item> newDataSet) {
        Intrinsics.checkNotNullParameter(newDataSet, "newDataSet");
        this.items = newDataSet;
        notifyDataSetChanged();
    }

    /**
     * Until this is called, menu choices are consumed without any effect.
     */
    public final void setMenuListener(MenuListener menuListener) {
        Intrinsics.checkNotNullParameter(menuListener, "menuListener");
        this.menuListener = menuListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
