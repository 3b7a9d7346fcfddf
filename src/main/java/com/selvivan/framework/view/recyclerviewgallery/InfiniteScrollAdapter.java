package com.selvivan.framework.view.recyclerviewgallery;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter so its items repeat without end in both directions: the list starts in the
 * middle of a very long run, and position p shows item p modulo the real count.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private RecyclerView recyclerView;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                scrollToStart();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    private int realCount() {
        return wrapped.getItemCount();
    }

    private boolean repeats() {
        return realCount() > 1;
    }

    private int realPosition(int position) {
        return repeats() ? position % realCount() : position;
    }

    /** First position of the middle run: it shows real item 0. */
    private int startPosition() {
        return repeats() ? CENTER - CENTER % realCount() : 0;
    }

    private void scrollToStart() {
        if (recyclerView != null && realCount() > 0) {
            recyclerView.scrollToPosition(startPosition());
        }
    }

    /** The position nearest to the centred one that shows the given real item. */
    public int getClosestPosition(int realPosition) {
        if (!repeats()) {
            return realPosition;
        }
        int current = recyclerView instanceof DiscreteScrollView ? ((DiscreteScrollView) recyclerView).getCurrentItem() : RecyclerView.NO_POSITION;
        if (current == RecyclerView.NO_POSITION) {
            current = startPosition();
        }
        int diff = realPosition - realPosition(current);
        if (diff > realCount() / 2) {
            diff -= realCount();
        } else if (diff < -realCount() / 2) {
            diff += realCount();
        }
        return current + diff;
    }

    @Override
    public int getItemCount() {
        return repeats() ? Integer.MAX_VALUE : realCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(realPosition(position));
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, realPosition(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        scrollToStart();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
