/*
 * Binds QueryResult rows into item_query_result views for the result list, using a single item
 * type. The constructor flags fix whether the uplift and value cells are shown. Each holder
 * applies them once when it is created, so every row matches the header set up in
 * QueryResultActivity.
 */
package com.galneren.app.query.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galneren.app.R;
import com.galneren.app.base.BaseListAdapter;
import com.galneren.app.bean.QueryResult;

public class ResultAdapter extends BaseListAdapter<QueryResult> {

    boolean showUplift = false;
    boolean showValue = false;

    /**
     * The flags cannot change after construction; showing a different set of columns needs a new
     * adapter.
     */
    public ResultAdapter(Context context, boolean hasUplift, boolean hasValue) {
        super(context);
        this.showUplift = hasUplift;
        this.showValue = hasValue;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, int position, int itemType) {
        ResultHolder holder = (ResultHolder) viewHolder;
        holder.paramsText.setText(getItem(position).getParams());
        holder.meanText.setText(getItem(position).getMean());
        // Text is set even when the cell is hidden, because visibility was already decided in the
        // holder constructor.
        holder.upliftText.setText(getItem(position).getUplift());
        holder.valueText.setText(getItem(position).getValue());
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int itemType) {
        return new ResultHolder(View.inflate(context, R.layout.item_query_result, null));
    }

    @Override
    public QueryResult getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected int getItemType(int position) {
        // Every row uses type 0, so createItemViewHolder always builds a ResultHolder and the cast
        // in onBindItem holds.
        return 0;
    }

    private class ResultHolder extends RecyclerView.ViewHolder {
        private TextView paramsText;
        private TextView meanText;
        private TextView upliftText;
        private TextView valueText;

        public ResultHolder(View itemView) {
            super(itemView);
            paramsText = itemView.findViewById(R.id.tv_params);
            meanText = itemView.findViewById(R.id.tv_mean);
            upliftText = itemView.findViewById(R.id.tv_uplift);
            valueText = itemView.findViewById(R.id.tv_value);
            // The inner class reads the adapter's flags directly; hidden columns are collapsed
            // with GONE rather than left as blank space.
            upliftText.setVisibility(showUplift ? View.VISIBLE : View.GONE);
            valueText.setVisibility(showValue ? View.VISIBLE : View.GONE);
        }
    }
}
