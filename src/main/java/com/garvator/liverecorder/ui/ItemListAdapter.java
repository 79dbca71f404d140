/*
 * Adapter over a list supplied through setItems. A null list counts as empty, and getItem returns
 * null for any position outside the list.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;

import java.util.List;

public abstract class ItemListAdapter<T> extends BaseHolderAdapter<T> {

    protected List<T> items;

    public ItemListAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the list by reference and does not notify the view; callers must call
     * notifyDataSetChanged themselves.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return null != items && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<T> getItems() {
        return items;
    }
}
