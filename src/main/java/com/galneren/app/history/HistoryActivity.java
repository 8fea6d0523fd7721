/*
 * Shows saved queries and comparisons as a list and reopens a chosen entry. onCreate reads every
 * History from HistoryDatabase once, hands the list to a HistoryAdapter and registers the activity
 * as its click listener. onItemClick then reads the clicked History back from that adapter and
 * starts either the single-query result screen or the comparison result screen with the stored
 * fields.
 */
package com.galneren.app.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galneren.app.R;
import com.galneren.app.base.BaseListAdapter;
import com.galneren.app.bean.History;
import com.galneren.app.compare.CompareResultActivity;
import com.galneren.app.database.HistoryDatabase;
import com.galneren.app.query.QueryResultActivity;

import java.util.List;

public class HistoryActivity extends AppCompatActivity implements BaseListAdapter.OnItemClickListener {

    public HistoryAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, HistoryActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Read only when the activity is created, so entries saved later show up only after the
        // activity is started again.
        List<History> histories = new HistoryDatabase(this).queryHistory();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is enabled only when the toolbar
        // became the action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(this);
        adapter.setData(histories);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves the same as the back button instead of starting a new
            // parent screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's data, which is the list passed to setData in
        // onCreate.
        History history = adapter.getItem(position);
        // type "1" is a single query, other types are comparisons
        if (history.getType().equals("1")) {
            QueryResultActivity.start(this, history.getIngredient(), history.getParam(), history.getOrigin(), history.getPeriod(), history.getQuarter());
        } else {
            // Type "3" maps to mode 1, and any other type that is not "1", such as "2", maps to
            // mode 0.
            int mode = history.getType().equals("3") ? 1 : 0;
            CompareResultActivity.start(this, history.getIngredient(), history.getParam(), history.getOrigin(), history.getOrigin1(), history.getPeriod(), history.getQuarter(), history.getPeriod1(), history.getQuarter1(), mode);
        }
    }

}
