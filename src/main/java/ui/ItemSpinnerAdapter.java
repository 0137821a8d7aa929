/*
 * Serves a Spinner from the caller's Item list. getView and getDropDownView both go through
 * bindName, which reuses or inflates a platform layout and writes the item's name into it.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import n5.Item;

/**
 * The calculators' item spinner: shows each item's name and reports the item's id as the row id,
 * which the calculators store as the entry's ItemId (0 for the built-in "default item"). The
 * caller's list is kept by reference; after changing it the caller calls notifyDataSetChanged.
 */
public class ItemSpinnerAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Item> items;

    public ItemSpinnerAdapter(Context context, List<Item> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item without an id reports 0, the same id as the built-in default item. For example,
        // an unsaved item and the default item would both give row id 0.
        Long id = items.get(position).getId();
        return id != null ? id : 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindName(int position, View convertView, ViewGroup parent, int layout) {
        // Reuses the recycled view when one is given; attachToRoot is false because the spinner
        // adds the returned view itself.
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        ((TextView) view).setText(items.get(position).getName());
        return view;
    }
}
