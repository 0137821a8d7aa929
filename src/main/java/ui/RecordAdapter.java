/*
 * Binds rows of a database cursor to record cards, each showing a name, date, entry type,
 * measurement system and two volume or area values. newView inflates a card, finds its child views
 * once and stores them in a holder set as the view's tag. bindView reads that holder back and
 * fills it from the cursor's current row. Because cards are reused, bindView first resets the
 * texts, visibility and margin it may change, then adjusts them by the IsMetric and EntryType
 * columns. Every button and the card itself report clicks to one RecordListener with the record id
 * and cursor position.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belveren.volume.R;

public class RecordAdapter extends CursorAdapter {
    /**
     * Scratch reference to the holder being filled or bound; each newView and bindView call
     * reassigns it before use.
     */
    private RecordViewHolder currentHolder;
    private final LayoutInflater inflater;
    /**
     * May stay null, and clicks are then ignored.
     */
    private RecordListener listener;

    public interface RecordListener {
        void onItemAction(View view, Long itemId, int position);
    }

    private static class RecordViewHolder {
        private CardView cardView;
        private TextView cftView;
        private TextView cmtView;
        private TextView dateView;
        private ImageButton deleteButton;
        private TextView dispCftView;
        private TextView dispCmtView;
        private ImageButton editButton;
        private TextView measurementTypeView;
        private ImageButton shareButton;
        private TextView toNameView;
        private TextView typeView;
        /**
         * The cubic-metre label's start margin as inflated. It is kept so an imperial row can
         * restore it after a metric row on the same view set it to zero.
         */
        private int dispCmtMarginStart;
    }

    public RecordAdapter(Context context, Cursor c) {
        // false leaves auto-requery off, so the adapter does not requery the cursor when its
        // content changes.
        super(context, c, false);
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * All four click handlers send the same callback, and the listener tells them apart by the
     * clicked view.
     */
    private void onDeleteClicked(Long recordId, int position, View view) {
        RecordListener recordListener = this.listener;
        if (recordListener != null) {
            recordListener.onItemAction(view, recordId, position);
        }
    }

    private void onEditClicked(Long recordId, int position, View view) {
        RecordListener recordListener = this.listener;
        if (recordListener != null) {
            recordListener.onItemAction(view, recordId, position);
        }
    }

    private void onShareClicked(Long recordId, int position, View view) {
        RecordListener recordListener = this.listener;
        if (recordListener != null) {
            recordListener.onItemAction(view, recordId, position);
        }
    }

    private void onCardClicked(Long recordId, int position, View view) {
        RecordListener recordListener = this.listener;
        if (recordListener != null) {
            recordListener.onItemAction(view, recordId, position);
        }
    }

    /**
     * Runs only when no reusable view exists; the holder it builds spares bindView from repeating
     * the lookups.
     */
    @Override // android.widget.CursorAdapter
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.record_list_item_card, parent, false);
        this.currentHolder = new RecordViewHolder();
        this.currentHolder.toNameView = (TextView) view.findViewById(R.id.record_list_to_name);
        this.currentHolder.typeView = (TextView) view.findViewById(R.id.record_list_type);
        this.currentHolder.dateView = (TextView) view.findViewById(R.id.record_list_date);
        this.currentHolder.cftView = (TextView) view.findViewById(R.id.record_list_cft);
        this.currentHolder.cmtView = (TextView) view.findViewById(R.id.record_list_cmt);
        this.currentHolder.dispCftView = (TextView) view.findViewById(R.id.record_list_disp_cft);
        this.currentHolder.dispCmtView = (TextView) view.findViewById(R.id.record_list_disp_cmt);
        this.currentHolder.deleteButton = (ImageButton) view.findViewById(R.id.card_btn_delete);
        this.currentHolder.editButton = (ImageButton) view.findViewById(R.id.card_btn_edit);
        this.currentHolder.shareButton = (ImageButton) view.findViewById(R.id.card_btn_share);
        this.currentHolder.cardView = (CardView) view.findViewById(R.id.record_card);
        this.currentHolder.measurementTypeView = (TextView) view.findViewById(R.id.record_list_measurement_type);
        // Requires the label's parent to be a LinearLayout, since any other parent makes this cast
        // throw.
        this.currentHolder.dispCmtMarginStart = ((LinearLayout.LayoutParams) this.currentHolder.dispCmtView.getLayoutParams()).getMarginStart();
        view.setTag(this.currentHolder);
        return view;
    }

    @Override // android.widget.CursorAdapter
    @SuppressLint({"Range"})
    public void bindView(View view, Context context, final Cursor cursor) {
        // Relies on the tag set in newView; a view without that holder fails here.
        this.currentHolder = (RecordViewHolder) view.getTag();
        this.currentHolder.toNameView.setText(cursor.getString(cursor.getColumnIndex("ToName")));
        this.currentHolder.dispCftView.setText(R.string.text_cuft);
        this.currentHolder.dispCmtView.setText(R.string.text_cumt);
        // These are reset on every bind because only some branches below hide these views.
        this.currentHolder.dispCmtView.setVisibility(View.VISIBLE);
        this.currentHolder.cmtView.setVisibility(View.VISIBLE);
        // 0 means imperial, and any other value is treated as metric.
        final int isMetric = cursor.getInt(cursor.getColumnIndex("IsMetric"));
        if (isMetric == 0) {
            this.currentHolder.measurementTypeView.setText(R.string.imperial_feet_inches);
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.currentHolder.dispCftView.setVisibility(0);
            this.currentHolder.cftView.setVisibility(0);
            LinearLayout.LayoutParams imperialParams = (LinearLayout.LayoutParams) this.currentHolder.dispCmtView.getLayoutParams();
            imperialParams.setMarginStart(this.currentHolder.dispCmtMarginStart);
            this.currentHolder.dispCmtView.setLayoutParams(imperialParams);
        } else {
            this.currentHolder.measurementTypeView.setText(R.string.metric_centi_meter_meter);
            this.currentHolder.dispCftView.setVisibility(8);
            this.currentHolder.cftView.setVisibility(8);
            LinearLayout.LayoutParams dispCmtLayoutParams = (LinearLayout.LayoutParams) this.currentHolder.dispCmtView.getLayoutParams();
            // Clears the left margin and, from API 17, the start margin, so the label has no
            // leading gap once the cubic-foot views are gone.
            dispCmtLayoutParams.setMargins(0, dispCmtLayoutParams.topMargin, dispCmtLayoutParams.rightMargin, dispCmtLayoutParams.bottomMargin);
            if (Build.VERSION.SDK_INT >= 17) {
                dispCmtLayoutParams.setMarginStart(0);
            }
            this.currentHolder.dispCmtView.setLayoutParams(dispCmtLayoutParams);
        }
        // Types 2 and 3 switch both unit labels to square units, and type 1 on an imperial row
        // hides the metric pair. For example, IsMetric 0 with EntryType 1 shows only cubic feet,
        // while IsMetric 1 with EntryType 2 shows only the square-metre pair. An unlisted type
        // leaves typeView with the text from the card's previous row.
        switch (cursor.getInt(cursor.getColumnIndex("EntryType"))) {
            case 0:
                this.currentHolder.typeView.setText(R.string.text_cutSize);
                break;
            case 1:
                this.currentHolder.typeView.setText(R.string.text_roundLog);
                if (isMetric == 0) {
                    this.currentHolder.dispCmtView.setVisibility(8);
                    this.currentHolder.cmtView.setVisibility(8);
                    break;
                }
                break;
            case 2:
                this.currentHolder.dispCftView.setText(R.string.text_sqft);
                this.currentHolder.dispCmtView.setText(R.string.text_sqmt);
                this.currentHolder.typeView.setText(R.string.text_flushdoor);
                break;
            case 3:
                this.currentHolder.dispCftView.setText(R.string.text_sqft);
                this.currentHolder.dispCmtView.setText(R.string.text_sqmt);
                this.currentHolder.typeView.setText(R.string.text_plywood);
                break;
        }
        this.currentHolder.dateView.setText(cursor.getString(cursor.getColumnIndex("Date")));
        // The volume columns are shown as stored text, with no formatting.
        this.currentHolder.cftView.setText(cursor.getString(cursor.getColumnIndex("CuFt")));
        this.currentHolder.cmtView.setText(cursor.getString(cursor.getColumnIndex("CuMt")));
        // The id and cursor position are captured at bind time, and rebinding the view attaches
        // new listeners with the new row's values.
        final Long recId = Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
        final int pos = cursor.getPosition();
        this.currentHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clickedView) {
                RecordAdapter.this.onCardClicked(recId, pos, clickedView);
            }
        });
        this.currentHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clickedView) {
                RecordAdapter.this.onDeleteClicked(recId, pos, clickedView);
            }
        });
        this.currentHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clickedView) {
                RecordAdapter.this.onEditClicked(recId, pos, clickedView);
            }
        });
        this.currentHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clickedView) {
                RecordAdapter.this.onShareClicked(recId, pos, clickedView);
            }
        });
    }
}
