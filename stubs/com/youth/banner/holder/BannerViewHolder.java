// Stand-in for the view holder the app's banner build carried beside youth banner (absent from
// io.github.youth5201314:banner 2.2.3): a RecyclerView holder that finds its child views by id and
// reports clicks on chosen children to the adapter's child-click listener.
package com.youth.banner.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BannerViewHolder<T> extends RecyclerView.ViewHolder {

    /** Told which child of which banner page was clicked. */
    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    /** An adapter that keeps a child-click listener for its holders. */
    public interface ChildClickSource {
        OnItemChildClickListener getOnItemChildClickListener();
    }

    private final SparseArray<View> views = new SparseArray<>();
    private ChildClickSource adapter;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setAdapter(ChildClickSource adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BannerViewHolder<T> addOnClickListener(int viewId, int position) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                OnItemChildClickListener listener = adapter == null ? null : adapter.getOnItemChildClickListener();
                if (listener != null) {
                    listener.onItemChildClick(v, position);
                }
            });
        }
        return this;
    }
}
