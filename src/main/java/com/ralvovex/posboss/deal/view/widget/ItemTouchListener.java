/*
 * Callbacks for list item drags and removals, given as adapter positions.
 */
package com.ralvovex.posboss.deal.view.widget;

public interface ItemTouchListener {

    /**
     * 当item被移动的时候调用
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * 当item划掉的时候调用
     */
    void onItemRemove(int position);
}
