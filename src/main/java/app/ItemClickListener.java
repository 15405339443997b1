/*
 * Callback for a click on a list row, given the clicked view, its item and its adapter position.
 */
package app;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T listItem, int position);
}
