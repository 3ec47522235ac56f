/*
 * Adds a top gap of mSpace pixels above the item at adapter position 0 in a RecyclerView and
 * leaves every other item with the offsets the superclass set.
 */
package com.example.Tools;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // For a view that is being removed, getChildAdapterPosition can return NO_POSITION (-1),
        // which never matches 0, so that view gets no gap.
        int position = parent.getChildAdapterPosition(view);
        //outRect其实总体就像上下左右四个描边，这里为什么只描了top呢，这里设置的是第一个item的top,之后的item都还是0
        if (position == 0){
            outRect.top = mSpace;
        }
    }

    public SpaceItemDecoration(int mSpace) {
        this.mSpace = mSpace;
    }
}
