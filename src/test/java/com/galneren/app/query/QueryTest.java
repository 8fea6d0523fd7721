/*
 * Tests the query form and its result screen. The form test checks the spinner contents loaded for
 * the default ingredient and how parameters and origins narrow when the second ingredient is
 * picked. It also checks the extras on the result intent and the history row saved with type "1".
 * The result tests start QueryResultActivity for SBM Proximate with a given origin, period and
 * quarter. They then read the list text, check which columns are hidden and cover the case with no
 * data.
 */
package com.galneren.app.query;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.galneren.app.AppTestBase;
import com.galneren.app.R;
import com.galneren.app.bean.History;
import com.galneren.app.database.HistoryDatabase;
import com.galneren.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QueryTest extends AppTestBase {
    private MainActivity main;

    /**
     * Each item gets a trailing comma, so an empty spinner yields "" and a lone item such as USA
     * yields "USA,".
     */
    static String items(Spinner s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.getCount(); i++) {
            out.append(s.getItemAtPosition(i)).append(',');
        }
        return out.toString();
    }

    /**
     * Stores main in the field so that a test can start a second result screen from the same
     * activity.
     */
    private QueryResultActivity result(String origin, String period, String quarter) {
        main = launch(MainActivity.class, runSplash());
        QueryResultActivity.start(main, "SBM", "Proximate", origin, period, quarter);
        QueryResultActivity r = launch(QueryResultActivity.class, shadowOf(main).getNextStartedActivity());
        // Waits until more than four children are laid out, enough to cover the heading and rows
        // the tests read.
        waitUntil(() -> r.resultList.getChildCount() > 4);
        return r;
    }

    @Test
    public void formStartsResultAndSavesHistory() {
        main = launch(MainActivity.class, runSplash());
        QueryActivity.start(main);
        QueryActivity q = launch(QueryActivity.class, shadowOf(main).getNextStartedActivity());
        // The spinners fill asynchronously, and an origin count above zero marks the form as
        // loaded.
        waitUntil(() -> q.originSpinner.getCount() > 0);
        assertEquals("SBM", q.ingredientSpinner.getSelectedItem());
        assertEquals("SBM,Corn,|Proximate,Amino acids,|Brazil,USA,Argentina,|2023,2024,|Q1,Q2,Q3,Q4,",
                String.join("|", items(q.ingredientSpinner), items(q.paramSpinner),
                        items(q.originSpinner), items(q.periodSpinner), items(q.quarterSpinner)));
        q.ingredientSpinner.setSelection(1);
        // Picking Corn reloads the dependent spinners, leaving one parameter and one origin.
        waitUntil(() -> q.originSpinner.getCount() == 1);
        assertEquals("Proximate,|USA,", items(q.paramSpinner) + "|" + items(q.originSpinner));
        // Period index 1 is 2024 and quarter index 2 is Q3, matching the intent checked below.
        q.periodSpinner.setSelection(1);
        q.quarterSpinner.setSelection(2);
        q.findViewById(R.id.bt_query).performClick();
        Intent next = nextStarted(q);
        assertEquals(QueryResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Corn Proximate USA 2024 Q3", String.join(" ", next.getStringExtra("ingredient"),
                next.getStringExtra("param"), next.getStringExtra("origin"),
                next.getStringExtra("period"), next.getStringExtra("quarter")));
        // Row 0 is the row just saved by the tap, and its type "1" marks a query.
        History h = new HistoryDatabase(q).queryHistory().get(0);
        assertEquals("Corn Proximate USA 2024 Q3 1", String.join(" ", h.getIngredient(), h.getParam(),
                h.getOrigin(), h.getPeriod(), h.getQuarter(), h.getType()));
    }

    @Test
    public void resultRowsUnderSummary() {
        QueryResultActivity r = result("Brazil", "2023", "Q1");
        assertTrue(texts(r).contains("SBM\nProximate\nBrazil\n2023 Q1\nn=41\nParameter\nMean\nUplift\nValue\n"
                + "Crude protein\n46.82\n1.6\n7.85\nCrude fat\n1.91\n0.4\n1.10\n"));
        assertOneLine(r.resultList);
    }

    @Test
    public void upliftAndValueOnlyWhenSomeRowHasThemNoDataToast() {
        QueryResultActivity r = result("USA", "2024", "Q1");
        // No USA 2024 Q1 row has an uplift or value, so those headings are absent and each row
        // hides both cells.
        assertTrue(texts(r).contains("2024 Q1\nn=33\nParameter\nMean\nCrude protein\n47.38\nCrude fat\n"));
        View row = r.resultList.getChildAt(1);
        assertEquals(View.GONE, row.findViewById(R.id.tv_uplift).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_value).getVisibility());
        QueryResultActivity.start(main, "SBM", "Proximate", "USA", "2024", "Q2");
        QueryResultActivity none = launch(QueryResultActivity.class, shadowOf(main).getNextStartedActivity());
        // Q2 has no data, so the toast is already shown right after launch and the list never gets
        // an adapter.
        assertEquals("No data", ShadowToast.getTextOfLatestToast());
        assertNull(none.resultList.getAdapter());
    }
}
