/*
 * Builds the header form of the comparison screen. The constructor reads the origin list for one
 * ingredient and the distinct values of the "priod" column from ContentDatabase, inflates the
 * layout, and fills the two origin spinners in the left panel and the two period spinners in the
 * right panel from those lists. The two quarter spinners get no adapter here; their positions are
 * read against the quarter_array_id string array instead. Callers read choices through getters
 * that turn spinner positions back into strings, restore saved choices with setSelections, and
 * place the form above a list with attachTo.
 */
package com.galneren.app.compare.form;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.galneren.app.R;
import com.galneren.app.base.BaseListAdapter;
import com.galneren.app.database.ContentDatabase;

import java.util.List;

public class CompareFormView {

    public View rootView;
    private Context context;
    private TextView titleText;
    private TextView subtitleText;
    private TextView originText;
    private TextView origin1Text;
    private TextView ingredientText;
    private TextView leftUnitText;
    private TextView rightUnitText;
    /**
     * Kept after the spinners are filled because getOrigin and getOrigin1 index this list by
     * selected position; both origin spinners show the same list.
     */
    private final List<String> originOptions;
    /**
     * Shared by both period spinners and read back by getPeriod and getPeriod1 in the same way.
     */
    private final List<String> periodOptions;
    public AppCompatSpinner origin1Spinner;
    public AppCompatSpinner periodSpinner;
    public AppCompatSpinner quarterSpinner;
    public AppCompatSpinner period1Spinner;
    public AppCompatSpinner originSpinner;
    public AppCompatSpinner quarter1Spinner;

    public TextView leftLabel;
    public TextView rightLabel;

    public CompareFormView(Context context, String ingredient) {
        this.context = context;
        ContentDatabase database = new ContentDatabase(context);
        // The origin choices depend on the ingredient passed in, while the period choices below
        // come from one column whatever the ingredient.
        originOptions = database.queryOrigins(ingredient);
        periodOptions = database.queryDistinctColumn("priod");

        rootView = View.inflate(context, R.layout.view_compare_form, null);
        titleText = rootView.findViewById(R.id.period1Text);
        subtitleText = rootView.findViewById(R.id.subtitleText);
        ingredientText = rootView.findViewById(R.id.ingredientText);
        originText = rootView.findViewById(R.id.origin1Text);
        origin1Text = rootView.findViewById(R.id.comparePeriodText);
        leftUnitText = rootView.findViewById(R.id.leftUnitText);
        rightUnitText = rootView.findViewById(R.id.rightUnitText);

        ArrayAdapter<String> originAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> origin1Adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> periodAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> period1Adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item);

        View leftView = rootView.findViewById(R.id.leftView);
        // Both panels reuse the same child ids, so each lookup is made on its panel view rather
        // than on rootView to reach that panel's own spinner.
        originSpinner = leftView.findViewById(R.id.spinner0);
        bindSpinner(originSpinner, originAdapter, originOptions);
        origin1Spinner = leftView.findViewById(R.id.spinner1);
        bindSpinner(origin1Spinner, origin1Adapter, originOptions);
        leftLabel = leftView.findViewById(R.id.leftLabel);
        leftLabel.setText(R.string.compare_item_origin1);

        View rightView = rootView.findViewById(R.id.rightView);
        periodSpinner = rightView.findViewById(R.id.spinner0);
        bindSpinner(periodSpinner, periodAdapter, periodOptions);

        period1Spinner = rightView.findViewById(R.id.spinner2);
        bindSpinner(period1Spinner, period1Adapter, periodOptions);

        quarterSpinner = rightView.findViewById(R.id.spinner1);
        quarter1Spinner = rightView.findViewById(R.id.spinner3);

        // Looked up under rightView, so this finds the right panel's label even though the id is
        // the one used for leftLabel.
        rightLabel = rightView.findViewById(R.id.leftLabel);
        rightLabel.setText(R.string.compare_item_origin2);
    }

    public void attachTo(BaseListAdapter adapter) {
        adapter.setHeaderView(rootView);
    }

    public void setOrigin(String origin) {
        originText.setText(origin);
    }

    public void setOrigin1(String origin1) {
        origin1Text.setText(origin1);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
    }

    public String getQuarter1() {
        // The selected position is used as an index into the quarter_array_id array, so the
        // quarter spinner's entries must be in the same order as that array.
        return context.getResources().getStringArray(R.array.quarter_array_id)[quarter1Spinner.getSelectedItemPosition()];
    }

    // 0 shows the mean unit, any other value shows the uplift unit
    public void setMode(int mode) {
        // Both sides switch together: the left test is mode == 0 and the right is mode != 0 with
        // swapped branches, so mode 0 gives the dm unit on both and mode 2 gives the uplift unit
        // on both.
        leftUnitText.setText(mode == 0 ? R.string.query_item_dm_unit : R.string.query_item_uplift_g_per_kg_dm_unit);
        rightUnitText.setText(mode != 0 ? R.string.query_item_uplift_g_per_kg_dm_unit : R.string.query_item_dm_unit);
    }

    public String getOrigin1() {
        // Needs a selection: with an empty origin list the spinner reports position -1 and
        // List.get throws IndexOutOfBoundsException.
        return originOptions.get(origin1Spinner.getSelectedItemPosition());
    }

    public String getPeriod() {
        return periodOptions.get(periodSpinner.getSelectedItemPosition());
    }

    public String getPeriod1() {
        return periodOptions.get(period1Spinner.getSelectedItemPosition());
    }

    public String getQuarter() {
        // Same lookup as getQuarter1, for the first quarter spinner.
        return context.getResources().getStringArray(R.array.quarter_array_id)[quarterSpinner.getSelectedItemPosition()];
    }

    public void setIngredient(String ingredient) {
        ingredientText.setText(ingredient);
    }

    public String getOrigin() {
        return originOptions.get(originSpinner.getSelectedItemPosition());
    }

    private void bindSpinner(AppCompatSpinner spinner, ArrayAdapter<String> adapter, List<String> options) {
        // Clearing before addAll leaves the adapter holding exactly the given options, so a reused
        // adapter would not repeat entries.
        adapter.clear();
        adapter.addAll(options);
        spinner.setAdapter(adapter);
    }

    public void setSelections(int... options) {
        // Fewer than six positions change nothing at all; values after the sixth are ignored.
        if (options.length < 6) return;

        // The order is origin, origin1, period, quarter, period1, quarter1, so setSelections(2, 0,
        // 1, 3, 1, 0) selects the third origin on the first origin spinner and the fourth quarter
        // on the first quarter spinner.
        originSpinner.setSelection(options[0]);
        origin1Spinner.setSelection(options[1]);
        periodSpinner.setSelection(options[2]);
        quarterSpinner.setSelection(options[3]);
        period1Spinner.setSelection(options[4]);
        quarter1Spinner.setSelection(options[5]);
    }
}
