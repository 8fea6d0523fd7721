/*
 * Lets the user pick an ingredient, parameter, origin, period and quarter from spinners, then
 * opens the result screen for that choice. The ingredient and period lists come from distinct
 * column values read in onCreate. The parameter and origin lists depend on the chosen ingredient
 * and are refilled in onItemSelected, which is wired only to the ingredient spinner. The query
 * button maps each spinner's selected position back into its backing list, starts
 * QueryResultActivity with the five strings and records the same choice through HistoryDatabase.
 */
package com.galneren.app.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import com.galneren.app.R;
import com.galneren.app.database.ContentDatabase;
import com.galneren.app.database.HistoryDatabase;

import java.util.List;

public class QueryActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Launches the screen with no extras; every list is loaded from the database in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, QueryActivity.class);
        context.startActivity(intent);
    }

    public ContentDatabase dataStore;

    public AppCompatSpinner ingredientSpinner;
    public AppCompatSpinner paramSpinner;
    public AppCompatSpinner originSpinner;
    public AppCompatSpinner periodSpinner;
    public AppCompatSpinner quarterSpinner;

    public TextView ingredientLabel;
    public TextView paramLabel;
    public TextView originLabel;
    public TextView periodLabel;

    /**
     * Backing lists for the spinners; a spinner position is used as an index into the matching
     * list, so each adapter must be filled from the same list the click handler reads.
     */
    public List<String> ingredients;
    public List<String> params;
    public List<String> origins;
    public List<String> periods;

    public ArrayAdapter<String> ingredientAdapter;
    public ArrayAdapter<String> paramAdapter;
    public ArrayAdapter<String> originAdapter;
    public ArrayAdapter<String> periodAdapter;

    public HistoryDatabase tracker;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_query) {
            // Positions map straight back to list entries because fillSpinner adds each list to
            // its adapter in order.
            String ingredient = ingredients.get(ingredientSpinner.getSelectedItemPosition());
            String param = params.get(paramSpinner.getSelectedItemPosition());
            String origin = origins.get(originSpinner.getSelectedItemPosition());
            String period = periods.get(periodSpinner.getSelectedItemPosition());
            // The quarter spinner is never filled here, so its entries come from the layout and
            // must line up index for index with R.array.quarters.
            String[] quarters = getResources().getStringArray(R.array.quarters);
            String quarter = quarters[quarterSpinner.getSelectedItemPosition()];
            QueryResultActivity.start(this, ingredient, param, origin, period, quarter);
            // Saved after the result screen is started; the argument order here differs from the
            // start call, with origin first.
            tracker.insertHistory(origin, ingredient, quarter, param, period, "1");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        dataStore = new ContentDatabase(this);
        ingredients = dataStore.queryDistinctColumn("ingredient");
        // Column name is passed as written and must match the ContentDatabase schema.
        periods = dataStore.queryDistinctColumn("priod");
        tracker=new HistoryDatabase(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ingredientAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        paramAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        originAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        periodAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        // Each field group in the layout reuses the ids spinner_value and tv_title, so views are
        // looked up inside their group rather than on the whole activity.
        View paramGroup = findViewById(R.id.group_ingredient);
        ingredientSpinner = paramGroup.findViewById(R.id.spinner_value);
        ingredientLabel = paramGroup.findViewById(R.id.tv_title);
        ingredientLabel.setText(R.string.ingredient);
        fillSpinner(ingredientSpinner, ingredientAdapter, ingredients);
        ingredientSpinner.setOnItemSelectedListener(this);
        // Preselects the entry "SBM" by its index in the distinct ingredient list; the listener is
        // set first so the selection callback fills the parameter and origin spinners.
        ingredientSpinner.setSelection(ingredients.indexOf("SBM"));
        paramGroup = findViewById(R.id.group_param);
        paramSpinner = paramGroup.findViewById(R.id.spinner_value);
        paramLabel = paramGroup.findViewById(R.id.tv_title);
        paramLabel.setText(R.string.param);
        paramGroup = findViewById(R.id.group_origin);
        originSpinner = paramGroup.findViewById(R.id.spinner_value);
        originLabel = paramGroup.findViewById(R.id.tv_title);
        originLabel.setText(R.string.origin);
        paramGroup = findViewById(R.id.group_period);
        periodSpinner = paramGroup.findViewById(R.id.spinner_value);
        periodLabel = paramGroup.findViewById(R.id.tv_title);
        periodLabel.setText(R.string.period);
        fillSpinner(periodSpinner, periodAdapter, periods);
        // Looked up inside the period group, so the quarter picker sits in the same layout group
        // as the period spinner.
        quarterSpinner = paramGroup.findViewById(R.id.spinner_quarter);
        findViewById(R.id.bt_query).setOnClickListener(this);

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position comes from the ingredient spinner, the only one with this listener, so it
        // indexes ingredients; params and origins are reloaded for that ingredient and both
        // spinners are rebuilt with new adapter contents.
        params = dataStore.queryGroupNames(ingredients.get(position));
        origins = dataStore.queryOrigins(ingredients.get(position));
        fillSpinner(originSpinner, originAdapter, origins);
        fillSpinner(paramSpinner, paramAdapter, params);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears before adding, so refilling on each ingredient change replaces the entries instead of
     * appending to them; setting the adapter again makes the spinner show the new entries.
     */
    private void fillSpinner(AppCompatSpinner spinner, ArrayAdapter<String> adapter, List<String> dataList) {
        adapter.clear();
        adapter.addAll(dataList);
        spinner.setAdapter(adapter);
    }
}
