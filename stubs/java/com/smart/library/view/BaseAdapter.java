// Stand-in for the app's base library (not served): a list adapter over an array; subclasses write getView.
package com.smart.library.view;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private T[] data;

    public void setData(T[] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public T getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
