// Stand-in for the willchun base library's AndAdapter: a list adapter over one item layout.
package com.willchun.lib.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AndAdapter<T> extends BaseAdapter {
    protected final Activity context;
    private final int layoutRes;
    private final List<T> items = new ArrayList<T>();

    public AndAdapter(Activity context, int layoutRes) {
        this(context, layoutRes, null);
    }

    public AndAdapter(Activity context, int layoutRes, List<T> items) {
        this.context = context;
        this.layoutRes = layoutRes;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    protected abstract void update(T item, View itemView, int position);

    public void setAll(List<T> list) {
        items.clear();
        addAll(list);
    }

    public void setAll(T[] array) {
        setAll(array == null ? null : Arrays.asList(array));
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(layoutRes, parent, false);
        }
        update(getItem(position), convertView, position);
        return convertView;
    }

    public ImageView findImage(View view, int id) {
        return (ImageView) view.findViewById(id);
    }

    public TextView findText(View view, int id) {
        return (TextView) view.findViewById(id);
    }
}
