package com.selvivan.framework.view.recyclerviewgallery;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll direction of a {@link DiscreteScrollView}.
 */
public enum Orientation {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL);

    final int recyclerOrientation;

    Orientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
