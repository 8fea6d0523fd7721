/*
 * RecyclerView adapter base that wraps a list of items with an optional header view at position 0.
 * Once a LoadMoreListener is set, it adds a footer row holding a spinner and a hidden text view.
 * getItemCount, getItemViewType and onCreateViewHolder all branch on the same two conditions,
 * header set and load-more listener set. They map adapter positions to item positions by
 * subtracting one when a header exists. Subclasses supply getItemType, createItemViewHolder and
 * onBindItem, which receive item positions, and bindItemWithListeners wires click listeners before
 * onBindItem runs.
 */
package com.galneren.app.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> items
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View headerView = null;
    private LoadMoreListener loadMoreListener = null;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    public Context context;
    /**
     * progressBar and emptyView are null until the first footer is built, and each
     * createFooterView call replaces both, so they refer to the latest footer.
     */
    public ProgressBar progressBar;
    public TextView emptyView;
    /**
     * Holds only data items; header and footer rows are never stored here, so getDataCount can be
     * up to two less than getItemCount.
     */
    private ArrayList<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos);
    }

    /**
     * Supplies the RecyclerView to watch, and onLoadMore is called when scrolling stops on its
     * last row.
     */
    public interface LoadMoreListener {

        RecyclerView getRecyclerView();

        void onLoadMore();
    }

    /**
     * Takes an item position, not an adapter position; with a header set, subtract one from the
     * adapter position first.
     */
    public T getItem(int position){
        return items.get(position);
    }
    public int getDataCount(){
        return items.size();
    }
    /**
     * Only the first listener is kept; later calls, including ones passing null, are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (itemClickListener == null) {
            itemClickListener = listener;
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        if (itemLongClickListener == null) {
            itemLongClickListener = listener;
        }
    }

    /**
     * Keeps only the first listener, but every call runs attachLoadMoreListener and adds one more
     * scroll listener to the RecyclerView the kept listener returns. A null on the first call
     * throws NullPointerException at getRecyclerView.
     */
    public void setOnLoadMoreListener(LoadMoreListener listener) {
        if (loadMoreListener == null) {
            loadMoreListener = listener;
        }
        attachLoadMoreListener(loadMoreListener.getRecyclerView());
    }

    /**
     * A null data throws NullPointerException in addAll after clear has already emptied the list.
     */
    public void setData(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // Each footer row gets a freshly built view, while a header row wraps the same headerView
        // object each time.
        if (loadMoreListener != null && getHeaderView() == null) {
            if (itemViewType == FOOTER_TYPE) {
                return new FooterViewHolder(createFooterView());
            }
            return createItemViewHolder(viewGroup, itemViewType);
        } else if(loadMoreListener != null && getHeaderView() != null) {
            if (itemViewType == FOOTER_TYPE) {
                return new FooterViewHolder(createFooterView());
            }
            if (itemViewType == HEADER_TYPE) {
                return new HeaderViewHolder(getHeaderView());
            }
            return createItemViewHolder(viewGroup, itemViewType);
        }else if(loadMoreListener == null && getHeaderView() != null) {
            if (itemViewType == HEADER_TYPE) {
                return new HeaderViewHolder(getHeaderView());
            }
            return createItemViewHolder(viewGroup, itemViewType);
        }else {
            return createItemViewHolder(viewGroup, itemViewType);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with a load-more listener and a header gives 10 + 1 + 1 = 12 rows:
        // header at 0, items at 1 to 10, footer at 11.
        int count;
        if (loadMoreListener != null) {
            count = items.size() + 1;
        } else {
            count = items.size();
        }
        if (getHeaderView() != null) count++;
        return count;
    }

    /**
     * Negative so they stay apart from the types getItemType returns, which must be zero or more
     * for the header and footer checks to hold.
     */
    private static final int FOOTER_TYPE = -1;
    private static final int HEADER_TYPE = -2;


    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View footerView) {
            super(footerView);
        }
    }

    // 添加加载更多监听
    private void attachLoadMoreListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The cast requires a LinearLayoutManager or a subclass; any other layout manager
                // throws ClassCastException here. The footer counts as the last row, so with 12
                // rows the check needs position 11, the footer, on screen.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires once scrolling settles with findLastVisibleItemPosition() equal to getItemCount() minus one;
                // onLoadMoreStateChanged(true) runs before onLoadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    onLoadMoreStateChanged(true);
                    loadMoreListener.onLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private RelativeLayout createFooterView() {
        // The footer is 40 dp high and as wide as its parent, and the spinner is 20 dp square;
        // both the text and the spinner are centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 40));
        RelativeLayout footerView = new RelativeLayout(context);
        footerView.setLayoutParams(params);
        footerView.setBackgroundColor(Color.WHITE);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView = new TextView(context);
        emptyView.setTextColor(Color.BLACK);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setLayoutParams(textParams);
        // The text starts hidden and the spinner visible, so a new footer shows only the spinner
        // until a subclass changes them.
        emptyView.setVisibility(View.GONE);
        footerView.addView(emptyView);

        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(dp2px(context,20), dp2px(context,20));
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(progressParams);
        progressBar.setVisibility(View.VISIBLE);
        footerView.addView(progressBar);

        return footerView;
    }

    /**
     * Does nothing here. The scroll listener calls it with true right before onLoadMore, so an
     * override can update the footer before loading starts.
     */
    public void onLoadMoreStateChanged(boolean isLoading) {
    }

    /**
     * Does not notify the adapter, and a header shifts every item's adapter position by one. Set
     * it before data is shown, or call a notify method afterwards.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private View getHeaderView() {
        return headerView;
    }

    public static int dp2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 20 dp at density 2.625 gives
        // 52.5 + 0.5 = 53.0, so 53 px.
        return (int) (dipValue * density + 0.5f);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != HEADER_TYPE && getItemViewType(position) != FOOTER_TYPE) {
            // getItemViewType(0) is HEADER_TYPE exactly when a header is set, given getItemType
            // never returns -2; with a header, adapter position 3 binds item 2.
            int adjPosition = getItemViewType(0) == HEADER_TYPE ? position - 1 : position;
            bindItemWithListeners(holder, adjPosition, getItemViewType(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is always at 0 and the footer at getItemCount() - 1. For example, with both
        // and 3 items, positions 0 to 4 map to header, items 0 to 2 and footer, and --position
        // turns the adapter position into the item position.
        if (loadMoreListener != null && getHeaderView() == null) {
            if (position == getItemCount() - 1) {
                return FOOTER_TYPE;
            } else {
                return getItemType(position);
            }
        } else if(loadMoreListener != null && getHeaderView() != null) {
            if (position == 0) {
                return HEADER_TYPE;
            } else if (position == getItemCount() - 1) {
                return FOOTER_TYPE;
            } else {
                return getItemType(--position);
            }
        }else if(loadMoreListener == null && getHeaderView() != null) {
            if (position == 0) {
                return HEADER_TYPE;
            } else {
                return getItemType(--position);
            }
        }else {
            return getItemType(position);
        }
    }

    /**
     * The click listeners capture the item position at bind time, so after an insert or removal
     * that does not rebind this row, a click reports the old position.
     */
    private void bindItemWithListeners(final RecyclerView.ViewHolder holder, final int position, int itemViewType) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(position);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }

        onBindItem(holder, position, itemViewType);
    }

    /**
     * You must override this method to bind item to view
     */
    protected abstract void onBindItem(RecyclerView.ViewHolder holder, int position, int itemViewType);

    /**
     * You must override this method to create view holder
     */
    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int itemViewType);

    /**
     * You must override this method to return item view type
     */
    protected abstract int getItemType(int position);
}
