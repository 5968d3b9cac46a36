/*
 * Receives DataAdapter day-row taps with an expand flag, and long presses, by position.
 */
package com.lorvato.leadtour.views.customviews.recycleview;

public interface ItemClickListener {
    void itemClicked(int position,boolean isCurrCheck);

    void itemLongClick(int position);

    void inneritemClicked(int position);

}
