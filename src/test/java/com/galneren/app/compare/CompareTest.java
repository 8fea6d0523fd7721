/*
 * Runs the compare feature end to end under Robolectric against the replacement servers, on a tall
 * screen with native graphics so spinners get real widths and line counts mean something. The
 * helpers open the main screen after the splash has filled the database. From there a test either
 * goes through the form or starts CompareResultActivity directly with fixed sides, and last()
 * reads the newest saved history row as one string. The tests cover the verify-code gate, the
 * form's extras and saved history, result tables in mean and uplift modes, comparing again from
 * the result screen, and gaps in the stored data.
 */
package com.galneren.app.compare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.blankj.utilcode.util.SPUtils;
import com.galneren.app.AppTestBase;
import com.galneren.app.R;
import com.galneren.app.bean.History;
import com.galneren.app.compare.form.CompareFormView;
import com.galneren.app.database.ContentDatabase;
import com.galneren.app.database.HistoryDatabase;
import com.galneren.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The 1000dp height gives every form spinner room to be laid out with a positive width.
 */
@Config(qualifiers = "h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompareTest extends AppTestBase {

    static String last(Context c) {
        List<History> all = new HistoryDatabase(c).queryHistory();
        // Takes the final element as the newest save, and throws if no history exists.
        History h = all.get(all.size() - 1);
        return String.join(" ", h.getIngredient(), h.getParam(), h.getOrigin(), h.getOrigin1(),
                h.getPeriod(), h.getQuarter(), h.getPeriod1(), h.getQuarter1(), h.getType());
    }

    /**
     * v holds origin, origin1, period, quarter, period1 and quarter1 in that order, and the
     * ingredient and group are fixed to SBM and Proximate.
     */
    static CompareResultActivity result(int type, String... v) {
        MainActivity main = launch(MainActivity.class, runSplash());
        CompareResultActivity.start(main, "SBM", "Proximate", v[0], v[1], v[2], v[3], v[4], v[5], type);
        return launch(CompareResultActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void menuOpensVerifyWhichRejectsEmptyAndWrongCode() {
        // The compare button is expected to open the verify screen once the login flag is set.
        SPUtils.getInstance().put("isLogin", true);
        MainActivity main = launch(MainActivity.class, runSplash());
        main.findViewById(R.id.compare).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CompareVerifyActivity.class.getName(), next.getComponent().getClassName());
        CompareVerifyActivity v = launch(CompareVerifyActivity.class, next);
        // Whitespace-only input gets the same empty-input toast as an empty field.
        v.codeInput.setText("  ");
        v.findViewById(R.id.confirm_code).performClick();
        assertEquals("Please input vercode", ShadowToast.getTextOfLatestToast());
        v.codeInput.setText("2024.11");
        v.findViewById(R.id.confirm_code).performClick();
        assertEquals("Vercode is wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(v).getNextStartedActivity());
        // A wrong code neither finishes the screen nor stores the ischeck flag in the galneren
        // preferences.
        assertFalse(v.isFinishing() || v.getSharedPreferences("galneren", 0).getBoolean("ischeck", false));
    }

    @Test
    public void formStartsMeanResultAndSavesHistory() {
        MainActivity main = launch(MainActivity.class, runSplash());
        CompareActivity.start(main);
        CompareActivity c = launch(CompareActivity.class, shadowOf(main).getNextStartedActivity());
        // The form is not filled until the second origin list has loaded its three entries.
        waitUntil(() -> c.origin1Spinner.getCount() == 3);
        assertEquals("SBM", c.ingredientSpinner.getSelectedItem());
        c.origin1Spinner.setSelection(2);
        c.period1Spinner.setSelection(1);
        ((Spinner) c.findViewById(R.id.period).findViewById(R.id.quarter1_spinner)).setSelection(1);
        c.findViewById(R.id.confirm_compare).performClick();
        Intent next = nextStarted(c);
        assertEquals(CompareResultActivity.class.getName(), next.getComponent().getClassName());
        StringBuilder extras = new StringBuilder();
        for (String k : "ingredient param origin origin1 period quarter period1 quarter1".split(" ")) {
            extras.append(next.getStringExtra(k)).append(' ');
        }
        // Submitting the form puts type 0 in the intent, while the history row it saves records
        // type 2.
        assertEquals("SBM Proximate Brazil Argentina 2023 Q1 2024 Q2 0", extras.toString() + next.getIntExtra("type", -1));
        assertEquals("SBM Proximate Brazil Argentina 2023 Q1 2024 Q2 2", last(c));
    }

    @Test
    public void resultPairsSidesAndCompareAgainReloads() {
        CompareResultActivity r = result(0, "Brazil", "Argentina", "2023", "Q1", "2024", "Q2");
        waitUntil(() -> texts(r).contains("Ash"));
        // Each side's header shows period, quarter and sample count, followed by one row per
        // parameter with one value per side.
        assertTrue(texts(r).contains("2023 Q1 (n=41)\n2024 Q2 (n=18)\nParameter\n%DM\n%DM\n"
                + "Crude protein\n46.82\n45.90\nCrude fat\n1.91\n2.05\n"));
        // Every visible text in the result list must fit on one line at this screen size.
        assertOneLine(r.recyclerView);
        CompareFormView f = r.formView;
        View right = f.rootView.findViewById(R.id.rightView);
        for (View s : new View[]{f.originSpinner, f.origin1Spinner, f.periodSpinner, f.quarterSpinner,
                f.period1Spinner, right.findViewById(R.id.spinner3)}) {
            assertTrue(s.isShown() && s.getWidth() > 0);
        }
        // Changes the form to USA against Brazil, both 2024 Q1, then compares again on the same
        // screen.
        f.originSpinner.setSelection(1);
        f.origin1Spinner.setSelection(0);
        f.periodSpinner.setSelection(1);
        ((Spinner) right.findViewById(R.id.spinner3)).setSelection(0);
        r.findViewById(R.id.compare_again).performClick();
        waitUntil(() -> texts(r).contains("Crude protein\n47.38\n47.05\n"));
        assertTrue(texts(r).contains("2024 Q1 (n=33)\n2024 Q1 (n=36)\n"));
        // Comparing again in mean mode also saves history with type 2, and the spinners keep the
        // new choices.
        assertEquals("SBM Proximate USA Brazil 2024 Q1 2024 Q1 2", last(r));
        assertEquals("USA Brazil 2024 Q1", String.join(" ", (String) f.originSpinner.getSelectedItem(),
                (String) f.origin1Spinner.getSelectedItem(), (String) f.periodSpinner.getSelectedItem(),
                (String) f.quarter1Spinner.getSelectedItem()));
    }

    @Test
    public void upliftModeSavesType3AndUnevenSides() {
        CompareResultActivity r = result(1, "Brazil", "USA", "2023", "Q1", "2023", "Q1");
        waitUntil(() -> texts(r).contains("Ash"));
        // Uplift mode (type 1) shows one value per parameter instead of one per side.
        assertTrue(texts(r).contains("g/kg DM\ng/kg DM\nCrude protein\n1.6\nCrude fat\n0.4\n"));
        r.findViewById(R.id.compare_again).performClick();
        // Comparing again from uplift mode saves type 3.
        assertEquals("SBM Proximate Brazil USA 2023 Q1 2023 Q1 3", last(r));
        CompareResultActivity none = result(0, "Brazil", "USA", "2023", "Q1", "2024", "Q3");
        // If a side has no stored rows, the screen shows a No data toast and leaves the list
        // empty.
        assertEquals("No data", ShadowToast.getTextOfLatestToast());
        assertEquals(0, none.adapter.getDataCount());
        // Deletes the Ash row from one side's file so the two sides hold different parameters.
        new ContentDatabase(none).dbHelper.getWritableDatabase()
                .delete("content", "fileid = ? and parameters = ?", new String[]{"sbm-px-us-2024-q1", "Ash"});
        CompareResultActivity shorter = result(0, "Brazil", "USA", "2023", "Q1", "2024", "Q1");
        waitUntil(() -> texts(shorter).contains("Crude fiber"));
        // A parameter missing on one side is left out of the table entirely.
        assertFalse(texts(shorter).contains("Ash"));
    }
}
