/*
 * Builds the header shown above the query results from layout_summary and gives a setter for each
 * line. attachTo hands the inflated view to a BaseListAdapter as its header. The two visibility
 * setters hide the uplift and value labels when no row has those columns.
 */
package com.galneren.app.query.header;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galneren.app.R;
import com.galneren.app.base.BaseListAdapter;

public class SummaryView {
    private TextView titleText;
    private TextView paramText;
    private TextView originText;
    private TextView periodText;
    private final TextView upliftLabel;
    private final TextView valueLabel;

    public void attachTo(BaseListAdapter adapter) {
        adapter.setHeaderView(view);
    }

    private TextView sampleCountText;
    private Context context;

    public final View view;

    /**
     * Inflates once and keeps the child views, so every setter updates this same header instance.
     */
    public SummaryView(Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.layout_summary, null);
        titleText = view.findViewById(R.id.tv_ingredient);
        paramText = view.findViewById(R.id.tv_params);
        originText = view.findViewById(R.id.tv_origin);
        periodText = view.findViewById(R.id.tv_period);
        sampleCountText = view.findViewById(R.id.tv_n);
        upliftLabel = view.findViewById(R.id.tv_uplift_label);
        valueLabel = view.findViewById(R.id.tv_value);
    }

    public void setSampleCountText(String sampleCount) {
        // Prefixes the count, so "12" shows as "n=12".
        sampleCountText.setText("n=" + sampleCount);
    }

    public void setOriginText(String origin) {
        originText.setText(origin);
    }

    public void setParamText(String param) {
        paramText.setText(param);
    }

    public void setPeriodText(String period) {
        periodText.setText(period);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setValueVisible(boolean visible) {
        // When hidden the label is also blanked, and GONE removes its space from the header row.
        valueLabel.setText(visible ? context.getString(R.string.value) : "");
        valueLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setUpliftVisible(boolean visible) {
        upliftLabel.setText(visible ? context.getString(R.string.uplift) : "");
        upliftLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
