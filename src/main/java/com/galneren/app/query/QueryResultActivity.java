/*
 * Shows the rows matching one query passed in through QueryResultActivity.start. onCreate copies
 * the five intent extras into fields and sets up the toolbar and list. loadResults then queries
 * ContentDatabase and, when rows come back, builds a ResultAdapter with a SummaryView header
 * describing the query. The optional uplift and value columns are switched on for both the header
 * and the rows from one scan of the results.
 */
package com.galneren.app.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galneren.app.R;
import com.galneren.app.bean.QueryResult;
import com.galneren.app.database.ContentDatabase;
import com.galneren.app.query.adapter.ResultAdapter;
import com.galneren.app.query.header.SummaryView;

import java.util.List;

public class QueryResultActivity extends AppCompatActivity {
    /**
     * Extra keys here must match the getStringExtra keys read in onCreate.
     */
    public static void start(Context context,String ingredient,String param,String origin,String period,String quarter) {
        Intent intent = new Intent(context, QueryResultActivity.class);
        intent.putExtra("ingredient",ingredient);
        intent.putExtra("param",param);
        intent.putExtra("origin",origin);
        intent.putExtra("period",period);
        intent.putExtra("quarter",quarter);
        context.startActivity(intent);
    }

    public ContentDatabase dataStore;

    public String ingredient;

    public String period;

    public String param;

    public String origin;

    public String quarter;


    public RecyclerView resultList;
    public ResultAdapter resultAdapter;

    public SummaryView summaryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_result);
        ingredient=getIntent().getStringExtra("ingredient");
        period=getIntent().getStringExtra("period");
        param=getIntent().getStringExtra("param");
        origin=getIntent().getStringExtra("origin");
        quarter=getIntent().getStringExtra("quarter");
        initToolbar();
        // Must run before loadResults, which sets the adapter on resultList.
        initResultList();
        loadResults();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dataStore is opened in loadResults, which onCreate always calls, so it is set by the
        // time the activity is destroyed.
        dataStore.close();
    }

    private void loadResults() {
        dataStore=new ContentDatabase(this);
        List<QueryResult> results = dataStore.queryResults(ingredient,param,origin,period,quarter);
        if(results.size()>0){
            // uplift and value columns are only shown when at least one row has them
            boolean uplift = false;
            boolean value = false;
            // One non-empty entry is enough to turn a column on: uplift values "", "" and "3.2"
            // make the flag true, while all-empty values leave it false.
            for (QueryResult result : results) {
                if(!TextUtils.isEmpty(result.getUplift())){
                    uplift=true;
                }
                if(!TextUtils.isEmpty(result.getValue())){
                    value=true;
                }
            }
            resultAdapter=new ResultAdapter(this,uplift,value);
            summaryView=new SummaryView(this);
            // Hands the header view to the adapter so it is shown above the rows.
            summaryView.attachTo(resultAdapter);
            summaryView.setValueVisible(value);
            summaryView.setUpliftVisible(uplift);
            // The sample count is taken from the first row only.
            summaryView.setSampleCountText(results.get(0).getN());
            summaryView.setTitleText(ingredient);
            summaryView.setParamText(param);
            summaryView.setOriginText(origin);
            // Period and quarter share one header line, joined by a space: "P" and "Q" show as "P
            // Q".
            summaryView.setPeriodText(period+" "+quarter);
            resultAdapter.setData(results);
            resultList.setAdapter(resultAdapter);
        }else{
            // With no rows no adapter is set, so the list stays empty behind the toast.
            Toast.makeText(this, "No data", Toast.LENGTH_SHORT).show();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initResultList() {
        resultList=findViewById(R.id.list_result);
        resultList.setLayoutManager(new LinearLayoutManager(this));

    }
}
