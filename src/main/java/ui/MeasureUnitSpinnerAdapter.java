/*
 * Extends ArrayAdapter over a MeasureUnit list, which inflates and recycles the rows, while each
 * row's text is replaced by the unit's name.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.util2.MeasureUnit;

/**
 * Spinner adapter over measurement units. Each row shows the unit's name, and the item id is the
 * unit's id, not its position.
 */
public final class MeasureUnitSpinnerAdapter extends ArrayAdapter<MeasureUnit> {

    public MeasureUnitSpinnerAdapter(Context context, int resource, List<MeasureUnit> units) {
        super(context, resource, units);
    }

    @Override
    public long getItemId(int position) {
        // This makes getSelectedItemId give the unit id: a unit with id 4 at position 1 reports 4,
        // not 1.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView fills the text from toString(); showName then overwrites it with getName.
        return showName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showName(super.getDropDownView(position, convertView, parent), position);
    }

    private View showName(View view, int position) {
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }
}
