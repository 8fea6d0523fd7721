/*
 * Drives BaseListAdapter by hand, without laying out a RecyclerView, to check how an optional
 * header and a load-more footer shift positions. A small subclass logs each bound item and reports
 * item types of 10 plus the given position. rows() walks every adapter position, creating, binding
 * and clicking item rows, and returns the types followed by the log.
 */
package com.galneren.app.base;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> seen = new ArrayList<>();

    private class Adapter extends BaseListAdapter<String> {
        Adapter() {
            super(app);
        }

        @Override
        protected void onBindItem(RecyclerView.ViewHolder holder, int position, int type) {
            seen.add(getItem(position));
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
            return new RecyclerView.ViewHolder(new View(app)) {
            };
        }

        @Override
        protected int getItemType(int position) {
            // With a header the types stay 10 and 11, which shows the adapter passes data
            // positions here, not adapter positions.
            return 10 + position;
        }
    }

    /** Types of all rows, then what binding and clicking each item row reported. */
    private String rows(boolean header, boolean footer) {
        Adapter a = new Adapter();
        a.setData(Arrays.asList("a", "b"));
        a.setOnItemClickListener(pos -> seen.add("#" + pos));
        if (header) {
            a.setHeaderView(new View(app));
        }
        if (footer) {
            // Setting a load-more listener is what adds the footer row, which has type -1.
            a.setOnLoadMoreListener(new BaseListAdapter.LoadMoreListener() {
                public RecyclerView getRecyclerView() {
                    return new RecyclerView(app);
                }

                public void onLoadMore() {
                }
            });
        }
        seen.clear();
        StringBuilder out = new StringBuilder();
        for (int p = 0; p < a.getItemCount(); p++) {
            int type = a.getItemViewType(p);
            RecyclerView.ViewHolder holder = a.onCreateViewHolder(new RecyclerView(app), type);
            a.onBindViewHolder(holder, p);
            // Only rows with non-negative types, meaning data items, are clicked. The header (-2)
            // and footer (-1) are just created and bound.
            if (type >= 0) {
                holder.itemView.performClick();
            }
            out.append(type).append(' ');
        }
        return out + seen.toString();
    }

    @Test
    public void positionsWithHeaderAndFooter() {
        assertEquals("10 11 [a, #0, b, #1]", rows(false, false));
        assertEquals("-2 10 11 [a, #0, b, #1]", rows(true, false));
        assertEquals("10 11 -1 [a, #0, b, #1]", rows(false, true));
        // Clicks report #0 and #1 in every layout, so the item click listener receives data
        // indexes.
        assertEquals("-2 10 11 -1 [a, #0, b, #1]", rows(true, true));
    }
}
