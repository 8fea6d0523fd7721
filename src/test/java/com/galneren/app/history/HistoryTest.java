/*
 * Checks the history screen end to end: rows written straight into HistoryDatabase through
 * MainActivity's context appear in the list in the order they were inserted, and a tap on each row
 * starts the screen for its saved type. One query row of type "1" and two compare rows of types
 * "2" and "3" are inserted. HistoryActivity is then started from main and launched with the intent
 * that main recorded.
 */
package com.galneren.app.history;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galneren.app.AppTestBase;
import com.galneren.app.R;
import com.galneren.app.compare.CompareResultActivity;
import com.galneren.app.database.HistoryDatabase;
import com.galneren.app.main.MainActivity;
import com.galneren.app.query.QueryResultActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The tall screen qualifier gives room for all three rows to be laid out, so the child count can
 * reach 3 and every position has a view holder to click.
 */
@Config(qualifiers = "h1000dp")
public class HistoryTest extends AppTestBase {

    @Test
    public void listsSavedRowsAndTapReopensByType() {
        MainActivity main = launch(MainActivity.class, null);
        HistoryDatabase db = new HistoryDatabase(main);
        db.insertHistory("USA", "Corn", "Q3", "Proximate", "2024", "1");
        for (String type : new String[]{"2", "3"}) {
            db.insertHistoryRecord("Brazil", "SBM", "Q1", "Proximate", "2023", "Q2", "2024", "Argentina", type);
        }
        HistoryActivity.start(main);
        HistoryActivity h = launch(HistoryActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = h.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        // The text is matched from its end, so the toolbar and anything else above the rows is
        // ignored.
        assertTrue(texts(h).endsWith("Corn\nProximate\nUSA\n2024 Q3\n"
                + "SBM\nProximate\nBrazil\nArgentina\n2023 Q1\n2024 Q2\n".repeat(2)));
        Class<?>[] screens = {QueryResultActivity.class, CompareResultActivity.class, CompareResultActivity.class};
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(h).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Query rows carry their origin under "origin"; compare rows carry the second origin,
            // Argentina, under "origin1".
            assertEquals(i == 0 ? "USA" : "Argentina", next.getStringExtra(i == 0 ? "origin" : "origin1"));
            // no type for a query, 0 (mean) for "2", 1 (uplift) for "3"
            assertEquals(i - 1, next.getIntExtra("type", -1));
        }
    }
}
