package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over one list of items; subclasses build the rows in getView. The list is
 * reachable as {@code items} and, the same list, as {@code data} and {@code dataList}.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected List<T> items = new ArrayList<>();
    protected List<T> data = items;
    protected List<T> dataList = items;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Shows the given list (null shows nothing).
     */
    public void setData(List<T> list) {
        items = list == null ? new ArrayList<>() : list;
        data = items;
        dataList = items;
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        setData(list);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public List<T> getData() {
        return items;
    }

    /**
     * Appends a page of items (null adds nothing).
     */
    public void addData(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds the row of the given item in place when it is on screen; nothing else is redrawn.
     */
    public void updateItem(T item, ListView listView) {
        int position = items.indexOf(item);
        if (position < 0 || listView == null) {
            return;
        }
        int child = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (child >= 0 && child < listView.getChildCount()) {
            View row = listView.getChildAt(child);
            getView(position, row, listView);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
