/*
 * Tests ContentDatabase and HistoryDatabase on the Robolectric app's SQLite storage. rows() builds
 * Content records from comma-separated specs of ingredient, group, origin, period, quarter and
 * file id, each with the same fixed Ash measurement. The tests check which table feeds isEmpty and
 * the file id list, deletion in each table, distinct and filtered queries, and that both history
 * insert forms read back.
 */
package com.galneren.app.database;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.database.DatabaseUtils;

import com.galneren.app.bean.Content;
import com.galneren.app.bean.History;
import com.galneren.app.bean.QueryResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static List<Content> rows(String... specs) {
        List<Content> out = new ArrayList<>();
        for (String spec : specs) {
            String[] f = spec.split(",");
            Content c = new Content();
            c.setIngredient(f[0]);
            c.setGroup(f[1]);
            c.setOrigin(f[2]);
            c.setPriod(f[3]);
            c.setQuarter(f[4]);
            c.setFileid(f[5]);
            c.setParameters("Ash");
            c.setMean("44.1");
            c.setSd("1.2");
            c.setUplift("0.5");
            c.setN("3");
            c.setValue("9");
            out.add(c);
        }
        return out;
    }

    private static long count(ContentDatabase db, String table) {
        return DatabaseUtils.queryNumEntries(db.dbHelper.getReadableDatabase(), table);
    }

    @Test
    public void insertAndDeleteByFileIdsPerTable() {
        ContentDatabase db = new ContentDatabase(RuntimeEnvironment.getApplication());
        assertTrue(db.isEmpty());
        assertEquals("", db.queryFileIds());
        // Rows in drymatter do not count: isEmpty stays true and, as later asserts show, the id
        // list reads content only.
        db.insertContents(rows("SBM,Proximate,USA,2023,Q1,a"), "drymatter");
        assertTrue(db.isEmpty());
        db.insertContents(rows("SBM,Proximate,Brazil,2023,Q1,a", "Corn,Proximate,USA,2023,Q1,b"), "content");
        assertFalse(db.isEmpty());
        // The id list ends each id with a comma and here returns b before a, the reverse of
        // insertion order. An empty table gives an empty string.
        assertEquals("b,a,", db.queryFileIds());
        // Deleting a from drymatter leaves content's row for a untouched.
        db.deleteByFileIds(asList("a"), "drymatter");
        assertEquals(0, count(db, "drymatter"));
        assertEquals("b,a,", db.queryFileIds());
        // An id with no rows, such as c, is ignored.
        db.deleteByFileIds(asList("a", "c"), "content");
        assertEquals("b,", db.queryFileIds());
    }

    @Test
    public void queries() {
        ContentDatabase db = new ContentDatabase(RuntimeEnvironment.getApplication());
        // The first row's ingredient has a trailing space. Still, the query for SBM, Brazil, 2023
        // and Q1 below finds exactly that row, and the distinct list shows no separate entry for
        // it.
        db.insertContents(rows("SBM ,Proximate,Brazil,2023,Q1,f", "Corn,Proximate,Brazil,2023,Q1,f",
                "SBM,Amino acids,Brazil,2023,Q1,f", "SBM,Proximate,USA,2023,Q1,f",
                "SBM,Proximate,Brazil,2024,Q1,f", "SBM,Proximate,Brazil,2023,Q2,f",
                "Corn,Energy,Argentina,2023,Q1,f"), "content");
        // None of this row's values (Fiber, Chile, 2022) appears in the results below, so these
        // queries read content only.
        db.insertContents(rows("SBM,Fiber,Chile,2022,Q4,g"), "drymatter");
        // Distinct values, groups and origins come back in the order they were first inserted.
        assertEquals(asList("SBM", "Corn"), db.queryDistinctColumn("ingredient"));
        assertEquals(asList("2023", "2024"), db.queryDistinctColumn("priod"));
        assertEquals(asList("Proximate", "Amino acids"), db.queryGroupNames("SBM"));
        assertEquals(asList("Brazil", "USA"), db.queryOrigins("SBM"));
        List<QueryResult> found = db.queryResults("SBM", "Proximate", "Brazil", "2023", "Q1");
        assertEquals(1, found.size());
        QueryResult r = found.get(0);
        assertEquals("Ash 44.1 0.5 3 9", String.join(" ", r.getParams(), r.getMean(),
                r.getUplift(), r.getN(), r.getValue()));
    }

    private static String fields(History h) {
        return String.join("|", h.getOrigin(), h.getIngredient(), h.getQuarter(), h.getParam(),
                h.getPeriod(), h.getQuarter1(), h.getPeriod1(), h.getOrigin1(), h.getType());
    }

    @Test
    public void historyRoundTrip() {
        HistoryDatabase db = new HistoryDatabase(RuntimeEnvironment.getApplication());
        // The short insert leaves quarter1, period1 and origin1 as empty strings, which fields()
        // shows as empty slots between the bars.
        db.insertHistory("Brazil", "SBM", "Q1", "Proximate", "2023", "1");
        db.insertHistoryRecord("Brazil", "SBM", "Q1", "Proximate", "2023", "Q2", "2024", "USA", "2");
        List<History> all = db.queryHistory();
        // History rows come back in insertion order.
        assertEquals(2, all.size());
        assertEquals("Brazil|SBM|Q1|Proximate|2023||||1", fields(all.get(0)));
        assertEquals("Brazil|SBM|Q1|Proximate|2023|Q2|2024|USA|2", fields(all.get(1)));
    }
}
