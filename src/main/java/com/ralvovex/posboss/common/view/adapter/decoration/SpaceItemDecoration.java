package com.ralvovex.posboss.common.view.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间距
 * In a vertical list the space goes between rows, and before the first and after the last row
 * unless switched off. In a grid it also goes between columns, and at the outer edges when
 * includeEdge is set.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean includeEdge = true;
    private boolean includeFirst = true;
    private boolean includeLast = true;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Space at the outer edges: before the first and after the last row, and at the grid's sides.
     */
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        this.includeFirst = includeEdge;
        this.includeLast = includeEdge;
    }

    public void setEdgeSpacing(boolean edgeSpacing) {
        setIncludeEdge(edgeSpacing);
    }

    public void setIncludeFirst(boolean includeFirst) {
        this.includeFirst = includeFirst;
    }

    public void setIncludeLast(boolean includeLast) {
        this.includeLast = includeLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            boolean firstRow = position < spanCount;
            boolean lastRow = position >= (count - 1) / spanCount * spanCount;
            if (includeEdge) {
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;
            } else {
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
            }
            outRect.top = firstRow && includeFirst ? space : 0;
            outRect.bottom = !lastRow || includeLast ? space : 0;
        } else {
            outRect.top = position == 0 && includeFirst ? space : 0;
            outRect.bottom = position < count - 1 || includeLast ? space : 0;
        }
    }
}
