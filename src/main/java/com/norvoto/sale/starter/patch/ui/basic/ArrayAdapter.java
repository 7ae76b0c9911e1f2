package com.norvoto.sale.starter.patch.ui.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只需实现getView
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {

    protected Context context;

    protected LayoutInflater mInflater;

    /**
     * An ArrayList given to the constructor is kept itself, not copied, so changes made through
     * either side are seen by both. Any other list is copied, and null gives an empty list.
     */
    protected ArrayList<T> mObjects;

    @SuppressWarnings("unchecked")
    public ArrayAdapter(Context context, List<T> objects) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        if (objects instanceof ArrayList) {
            this.mObjects = (ArrayList<T>) objects;
        } else {
            this.mObjects = objects != null ? new ArrayList<T>(objects) : new ArrayList<T>();
        }
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    /**
     * Null outside the list: adapters that report an extra "empty" row read getItem for it.
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < mObjects.size() ? mObjects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The backing list.
     */
    public ArrayList<T> getAll() {
        return mObjects;
    }

    public void add(T object) {
        mObjects.add(object);
        notifyDataSetChanged();
    }

    /**
     * Appends the items. A null collection adds nothing.
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the items when append is true; otherwise they replace the whole list. For example
     * [a, b] with [c] gives [a, b, c] or [c]. A null collection adds nothing.
     */
    public void addAll(Collection<? extends T> collection, boolean append) {
        if (!append) {
            mObjects.clear();
        }
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with the items.
     */
    public void replace(Collection<? extends T> collection) {
        addAll(collection, false);
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the list without redrawing; the caller notifies once it has refilled it.
     */
    public void clearDontNotfy() {
        mObjects.clear();
    }
}
