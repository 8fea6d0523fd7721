/*
 * Shows one ingredient and group measured on two sides and paired row by row. The first side uses
 * origin, period and quarter; the second uses origin1, period1 and quarter1; all of them arrive as
 * extras from start. onCreate turns each value into its position in the lists the form offers,
 * then builds the form and the list and fills them with loadCompareData. The compare-again button
 * copies the form's picks back into the fields, reruns the query, pushes the picks back into the
 * form and logs the run in history.
 */
package com.galneren.app.compare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galneren.app.R;
import com.galneren.app.bean.CompareResult;
import com.galneren.app.bean.QueryResult;
import com.galneren.app.compare.form.CompareFormView;
import com.galneren.app.compare.result.CompareResultAdapter;
import com.galneren.app.database.ContentDatabase;
import com.galneren.app.database.HistoryDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompareResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * param carries the group name. type is passed on to the adapter and the form, and it decides
     * the history type code.
     */
    public static void start(Context context,
                             String ingredient,
                             String param,
                             String origin,
                             String origin1,
                             String period,
                             String quarter,
                             String period1,
                             String quarter1,
                             int type
    ) {
        Intent intent = new Intent(context, CompareResultActivity.class);
        intent.putExtra("ingredient", ingredient);
        intent.putExtra("param", param);
        intent.putExtra("origin", origin);
        intent.putExtra("origin1", origin1);
        intent.putExtra("period", period);
        intent.putExtra("quarter", quarter);
        intent.putExtra("period1", period1);
        intent.putExtra("quarter1", quarter1);
        // type is the only int extra. Every other value travels as a string.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public ContentDatabase contentDatabase;
    public RecyclerView recyclerView;
    public CompareResultAdapter adapter;
    public CompareFormView formView;
    public String ingredient;
    public  String period;
    public  String quarter;
    public  String period1;
    public  String quarter1;
    public  String param;
    public String origin;
    public String origin1;

    /**
     * Positions of the current picks in the lists the form shows. indexOf leaves -1 for a value
     * that is not in its list.
     */
    private int originIndex;
    private int origin1Index;
    private int periodIndex;
    private int period1Index;
    private int quarterIndex;
    private int quarter1Index;

    /**
     * 0 for runs started from CompareActivity. On a rerun, type 0 is logged as "2" and any other
     * value as "3".
     */
    public int type;

    public HistoryDatabase historyDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute);
        ingredient = getIntent().getStringExtra("ingredient");
        param = getIntent().getStringExtra("param");
        origin = getIntent().getStringExtra("origin");
        origin1 = getIntent().getStringExtra("origin1");
        period = getIntent().getStringExtra("period");
        quarter = getIntent().getStringExtra("quarter");
        period1 = getIntent().getStringExtra("period1");
        quarter1 = getIntent().getStringExtra("quarter1");

        // An intent without a type extra is treated as type 0.
        type = getIntent().getIntExtra("type", 0);
        contentDatabase = new ContentDatabase(this);
        historyDatabase = new HistoryDatabase(this);

        // This is the same origin query CompareActivity used for its origin spinners, so, with
        // unchanged data, the positions line up with that form.
        List<String> origins = this.contentDatabase.queryOrigins(ingredient);
        List<String> periods = contentDatabase.queryDistinctColumn("priod");

        // The quarter list comes from the same qquart array CompareActivity indexed, so each
        // quarter string maps back to its position in that array.
        List<String> quarters = Arrays.asList(getResources().getStringArray(R.array.qquart));

        // For example, origins [A, B, C] and origin "B" give originIndex 1.
        originIndex = origins.indexOf(origin);
        origin1Index = origins.indexOf(origin1);

        periodIndex = periods.indexOf(period);
        period1Index = periods.indexOf(period1);

        quarterIndex = quarters.indexOf(quarter);
        quarter1Index = quarters.indexOf(quarter1);

        // initViews must run before loadCompareData, because it creates the form view and adapter
        // that loadCompareData fills.
        setupToolbar();
        initViews();
        loadCompareData();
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
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompareResultAdapter(this, type);
        // The form is created and given its picks before it is attached to the adapter and before
        // the adapter is set on the list.
        formView = new CompareFormView(this, ingredient);
        restoreSelections();

        formView.attachTo(adapter);
        recyclerView.setAdapter(adapter);
        View view = findViewById(R.id.compare_again);
        // The compare-again button is made visible here and wired to onClick.
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.compare_again:
                // The picked strings are read first, then the spinner positions. The positions are
                // what restoreSelections pushes back.
                origin = formView.getOrigin();
                origin1 = formView.getOrigin1();
                period = formView.getPeriod();
                period1 = formView.getPeriod1();
                quarter = formView.getQuarter();
                quarter1 = formView.getQuarter1();
                originIndex = formView.originSpinner.getSelectedItemPosition();
                origin1Index = formView.origin1Spinner.getSelectedItemPosition();
                periodIndex = formView.periodSpinner.getSelectedItemPosition();
                period1Index = formView.period1Spinner.getSelectedItemPosition();
                quarterIndex = formView.quarterSpinner.getSelectedItemPosition();
                quarter1Index = formView.quarter1Spinner.getSelectedItemPosition();
                // The query runs with the new fields, and then the same picks are put back into
                // the form.
                loadCompareData();
                restoreSelections();

                // param is stored in the parameters column, as in CompareActivity.
                historyDatabase.insertHistoryRecord(origin, ingredient, quarter, param, period, quarter1, period1, origin1, type==0?"2":"3");
                break;
        }
    }

    private void loadCompareData() {
        // Both sides share the ingredient and group; only origin, period and quarter differ
        // between them.
        List<QueryResult> results = contentDatabase.queryResults(ingredient, param, origin, period, quarter);
        List<QueryResult> results1 = contentDatabase.queryResults(ingredient, param, origin1, period1, quarter1);

        // Both sides must return rows. Otherwise a toast is shown and the adapter keeps its
        // previous data.
        if (results.size() > 0 && results1.size() > 0) {
            // n is read only from the first row of each side. For example, period P, quarter Q and
            // n 12 give the title "P Q (n=12)".
            String n = results.get(0).getN();
            String n1 = results1.get(0).getN();

            formView.setTitle(period + " " + quarter + " (n=" + n + ")");
            formView.setSubtitle(period1 + " " + quarter1 + " (n=" + n1 + ")");

            // With 5 rows on one side and 3 on the other, resultList gets 3 pairs and the last 2
            // rows are dropped.
            List<CompareResult> resultList = new ArrayList<>();
            // Row i of one side is paired with row i of the other, as far as the shorter side goes.
            for (int i = 0; i < Math.min(results.size(), results1.size()); i++) {
                QueryResult queryResult = results.get(i);
                QueryResult queryResult1 = results1.get(i);
                CompareResult compareResult = new CompareResult(queryResult, queryResult1);
                resultList.add(compareResult);
            }
            adapter.setData(resultList);
        } else {
            Toast.makeText(this, "No data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pushes the current fields and the indexes to the form: those computed in onCreate, or after a
     * rerun those of the picks it ran with.
     */
    private void restoreSelections() {
        formView.setIngredient(ingredient);
        formView.setOrigin(origin);
        formView.setOrigin1(origin1);
        formView.setMode(type);
        // setSelections takes both origins first, then period and quarter for the first side, then
        // period1 and quarter1.
        formView.setSelections(originIndex,origin1Index,periodIndex,quarterIndex,period1Index,quarter1Index);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Sent by the up arrow that setupToolbar enables, and handled the same as Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
