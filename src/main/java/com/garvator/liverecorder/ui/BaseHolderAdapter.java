/*
 * List adapter that keeps each row's state in a ListItemHolder stored as the row view's tag. For a
 * fresh row, getView asks createHolder for a holder and gives it the adapter's ChildClickListener.
 * A recycled row reuses the holder from its tag. Either way, the row is then bound with its
 * position and item.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvator.liverecorder.callback.ChildClickListener;

public abstract class BaseHolderAdapter<T> extends BaseAdapter {

    protected ChildClickListener listener;
    protected Context context;

    public BaseHolderAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ChildClickListener listener) {
        this.listener = listener;
    }


    /**
     * Subclasses must return a holder here, because getView uses the result at once. getView
     * passes the row position as the argument.
     */
    protected ListItemHolder<T> createHolder(int viewType) {
        return null;
    }

    @Override
    public abstract T getItem(int position);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder<T> holder;
        if (null == convertView) {
            holder = createHolder(position);
            // The listener is handed over only when a holder is created, so call setListener
            // before rows are first shown.
            holder.setListener(listener);
        } else {
            holder = (ListItemHolder<T>) convertView.getTag();
        }
        holder.bindItem(position, getItem(position));
        return holder.getItemView();
    }
}
