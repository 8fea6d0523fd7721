/*
 * Builds a form for choosing one ingredient, one group, two origins and two period-and-quarter
 * pairs, then opens CompareResultActivity with those choices and logs them in the history table.
 * The ingredient and period lists are loaded from distinct values in the content table when the
 * activity is created. The group and origin lists are reloaded from the database whenever the
 * ingredient spinner reports a selection, so they follow the current ingredient. On confirm, each
 * spinner position is turned back into a string by indexing the list that spinner was filled from.
 */
package com.galneren.app.compare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.galneren.app.R;
import com.galneren.app.database.ContentDatabase;
import com.galneren.app.database.HistoryDatabase;

import java.util.List;

public class CompareActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Opens the compare form with no extras, so the form is built from database contents alone.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompareActivity.class);
        context.startActivity(intent);
    }

    public ContentDatabase contentDatabase;
    /**
     * Distinct ingredient values from the content table, in the same order as the ingredient
     * spinner, so a spinner position is also an index into this list.
     */
    public List<String> ingredients;
    /**
     * Distinct priod values. Both period spinners are filled from this one list.
     */
    private  List<String> periods;

    /**
     * Group names and origins for the selected ingredient. Both lists are assigned only in
     * onItemSelected.
     */
    private  List<String> groups;
    private   List<String>  origins;


    //控件
    public AppCompatSpinner ingredientSpinner;
    public AppCompatSpinner originSpinner;
    public AppCompatSpinner origin1Spinner;
    public AppCompatSpinner quarterSpinner;
    private AppCompatSpinner quarter1Spinner;
    public AppCompatSpinner periodSpinner;
    public AppCompatSpinner period1Spinner;
    public AppCompatSpinner groupSpinner;

    /**
     * The group and origin adapters are kept as fields because onItemSelected refills them each
     * time the ingredient changes.
     */
    public   ArrayAdapter<String> originAdapter;
    public   ArrayAdapter<String> origin1Adapter;
    public   ArrayAdapter<String> groupAdapter;

    private HistoryDatabase historyDatabase;

    public TextView ingredientLabel;
    public TextView originLabel;
    public TextView periodLabel;
    public TextView groupLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);

        // Both lists are loaded before initViews, because initViews hands them to the spinners and
        // searches the ingredient list for SBM.
        contentDatabase = new ContentDatabase(this);
        ingredients = contentDatabase.queryDistinctColumn("ingredient");
        periods =contentDatabase.queryDistinctColumn("priod");

        historyDatabase = new HistoryDatabase(this);

        setupToolbar();
        initViews();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        ArrayAdapter<String> ingredientAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
         groupAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
         originAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
         origin1Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> period1Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);


        //根据database查询结果确定的
        View ingredientLayout = findViewById(R.id.ingredient);
        ingredientSpinner = ingredientLayout.findViewById(R.id.content_spinner);
        // The listener is registered before the adapter and selection are set. The selection this
        // spinner reports after layout then runs onItemSelected, which fills the group and origin
        // spinners.
        ingredientSpinner.setOnItemSelectedListener(this);
        ingredientLabel = ingredientLayout.findViewById(R.id.tv_content);
        ingredientLabel.setText(R.string.ingredient);
        setupSpinner(ingredientSpinner, ingredientAdapter, ingredients);

        // indexOf returns -1 when the list has no SBM entry, and that value is passed to
        // setSelection unchanged.
        int sbm = ingredients.indexOf("SBM");
        ingredientSpinner.setSelection(sbm);

        // The group spinner gets no adapter here; onItemSelected supplies one.
        View groupLayout = findViewById(R.id.group);
        groupSpinner = groupLayout.findViewById(R.id.content_spinner);
        groupLabel = groupLayout.findViewById(R.id.tv_content);
        groupLabel.setText(R.string.group);

        View originLayout = findViewById(R.id.origin);
        originSpinner = originLayout.findViewById(R.id.content_spinner);
        // Each included layout has its own view tree, so content_two_spinner is the second origin
        // here but the first quarter spinner in the period layout.
        origin1Spinner = originLayout.findViewById(R.id.content_two_spinner);
        originLabel = originLayout.findViewById(R.id.tv_content);
        originLabel.setText(R.string.origins);

        View periodLayout = findViewById(R.id.period);
        periodSpinner = periodLayout.findViewById(R.id.content_spinner);
        // Both period spinners show the same periods list, each through its own adapter.
        setupSpinner(periodSpinner, periodAdapter, periods);
        period1Spinner = periodLayout.findViewById(R.id.period1_spinner);
        setupSpinner(period1Spinner, period1Adapter, periods);
        quarterSpinner = periodLayout.findViewById(R.id.content_two_spinner);
        quarter1Spinner = periodLayout.findViewById(R.id.quarter1_spinner);
        periodLabel = periodLayout.findViewById(R.id.tv_content);
        periodLabel.setText(R.string.period);

        View view = findViewById(R.id.confirm_compare);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each quarter string is taken from the qquart array at the quarter spinner's position, so
        // those spinners must list that array in the same order.
        String quarter = getResources().getStringArray(R.array.qquart)[quarterSpinner.getSelectedItemPosition()];
        String quarter1 = getResources().getStringArray(R.array.qquart)[quarter1Spinner.getSelectedItemPosition()];

        switch (v.getId()) {
            case R.id.confirm_compare:
                // Each position indexes the list its spinner was filled from. For example,
                // position 2 in the ingredient spinner maps to ingredients.get(2).
                String ingredient = ingredients.get(ingredientSpinner.getSelectedItemPosition());
                String group = groups.get(groupSpinner.getSelectedItemPosition());
                String origin = origins.get(originSpinner.getSelectedItemPosition());
                String period = periods.get(periodSpinner.getSelectedItemPosition());
                String period1 = periods.get(period1Spinner.getSelectedItemPosition());
                String origin1 = origins.get(origin1Spinner.getSelectedItemPosition());


                // Type 0 marks a run started from this form. CompareResultActivity maps type 0 to
                // history type "2".
                CompareResultActivity.start(this, ingredient, group, origin, origin1, period, quarter, period1,quarter1,0);

                // The group is stored in the parameters column. The second side is stored in
                // quarter_1, period_1 and origin_1.
                historyDatabase.insertHistoryRecord(origin,ingredient,quarter,group,period,quarter1,period1,origin1,"2");
                break;
        }
    }

    /**
     * Clearing before adding makes a refill replace the old entries instead of appending to them.
     * The adapter is then attached again.
     */
    private void setupSpinner(AppCompatSpinner spinner, ArrayAdapter<String> adapter, List<String> data) {
        adapter.clear();
        adapter.addAll(data);
        spinner.setAdapter(adapter);
    }

    /**
     * Only ingredientSpinner registers this listener, so position always indexes ingredients. Each
     * call resets the group and both origin spinners to the lists for the newly chosen ingredient.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Log.e("CompareActivity", "do it");

        groups = contentDatabase.queryGroupNames(ingredients.get(position));
        setupSpinner(groupSpinner, groupAdapter, groups);
        origins = contentDatabase.queryOrigins(ingredients.get(position));
        setupSpinner(originSpinner, originAdapter, origins);
        // The two origin spinners share the origins list but use separate adapters, so each keeps
        // its own selection.
        setupSpinner(origin1Spinner, origin1Adapter, origins);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // setupToolbar enables the up arrow, which sends this id. It is handled the same as
            // Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
