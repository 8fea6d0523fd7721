/*
 * Binds each History entry to an item_history row: ingredient, parameter, origin, and the period
 * and quarter joined with a space, so "2020" and "Q2" show as "2020 Q2". Rows whose type is "1"
 * hide the second origin and period; every other type shows them, filled the same way.
 */
package com.galneren.app.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galneren.app.R;
import com.galneren.app.base.BaseListAdapter;
import com.galneren.app.bean.History;

public class HistoryAdapter extends BaseListAdapter<History> {

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, int position, int itemType) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        History history = getItem(position);
        holder.ingredientText.setText(history.getIngredient());
        holder.paramText.setText(history.getParam());
        holder.originText.setText(history.getOrigin());
        holder.periodText.setText(history.getPeriod() + " " + history.getQuarter());

        // single queries have no second origin and period
        if (history.getType().equals("1")) {
            // Visibility is set in both branches because holders are recycled: a row hidden for a
            // type "1" entry would stay hidden when reused for a comparison.
            holder.origin1Text.setVisibility(View.GONE);
            holder.period1Text.setVisibility(View.GONE);
        } else {
            holder.origin1Text.setVisibility(View.VISIBLE);
            holder.period1Text.setVisibility(View.VISIBLE);
            holder.origin1Text.setText(history.getOrigin1());
            holder.period1Text.setText(history.getPeriod1() + " " + history.getQuarter1());
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int itemType) {
        // Created without a parent view, so no layout parameters from a parent are applied to the
        // inflated row.
        return new HistoryViewHolder(View.inflate(context, R.layout.item_history, null));
    }

    @Override
    protected int getItemType(int position) {
        // One view type for every row, so all rows share HistoryViewHolder.
        return 0;
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView ingredientText;
        private TextView paramText;
        private TextView originText;
        private TextView origin1Text;
        private TextView periodText;
        private TextView period1Text;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ingredientText = itemView.findViewById(R.id.ingredientText);
            paramText = itemView.findViewById(R.id.paramText);
            originText = itemView.findViewById(R.id.originText);
            origin1Text = itemView.findViewById(R.id.origin1Text);
            periodText = itemView.findViewById(R.id.periodText);
            period1Text = itemView.findViewById(R.id.period1Text);
        }
    }
}
