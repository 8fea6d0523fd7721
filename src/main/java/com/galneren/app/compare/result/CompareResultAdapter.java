/*
 * Fills a list where each row compares two QueryResult values taken from one CompareResult: a
 * parameter label, then the left and right values. The mode fixed at construction chooses mean or
 * uplift for both columns at once. A divider line appears under the last row only when the list
 * has more than five rows.
 */
package com.galneren.app.compare.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galneren.app.R;
import com.galneren.app.base.BaseListAdapter;
import com.galneren.app.bean.CompareResult;
import com.galneren.app.bean.QueryResult;

public class CompareResultAdapter extends BaseListAdapter<CompareResult> {

    // 0 shows mean values, any other value shows uplift values
    private int mode;

    public CompareResultAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, int position, int itemType) {
        CompareResultViewHolder holder = (CompareResultViewHolder) viewHolder;

        QueryResult origin1Result = getItem(position).getQueryLeft();
        QueryResult origin2Result = getItem(position).getQueryRight();

        // The row label comes from the right-hand result only; the left result's params are never
        // shown.
        holder.paramsText.setText(origin2Result.getParams());
        holder.leftText.setText(mode == 0 ? origin1Result.getMean() : origin1Result.getUplift());
        holder.rightText.setText(mode == 0 ? origin2Result.getMean() : origin2Result.getUplift());

        // For 8 rows the separator shows at position 7 and is hidden on 0 to 6; with 5 rows or
        // fewer it is hidden everywhere. Each branch sets visibility explicitly because holders
        // are reused across positions.
        if (getDataCount() > 5) {
            holder.separatorView.setVisibility(position == getDataCount() - 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.separatorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        // With no parent passed, the root layout parameters declared in item_compare_result are
        // not applied.
        return new CompareResultViewHolder(View.inflate(context, R.layout.item_compare_result, null));
    }

    @Override
    protected int getItemType(int position) {
        // Every row uses the same view type, so createItemViewHolder always builds the same
        // holder.
        return 0;
    }

    private class CompareResultViewHolder extends RecyclerView.ViewHolder {
        private TextView paramsText;
        private TextView leftText;
        private TextView rightText;
        private View separatorView;

        public CompareResultViewHolder(View itemView) {
            super(itemView);
            paramsText = itemView.findViewById(R.id.paramText);
            leftText = itemView.findViewById(R.id.leftText);
            rightText = itemView.findViewById(R.id.rightText);
            separatorView = itemView.findViewById(R.id.separatorView);
        }
    }

}
