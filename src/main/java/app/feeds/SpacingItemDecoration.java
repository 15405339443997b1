/*
 * Gives every row the spacing on its left, right and bottom, and the first row also on top, so the
 * gaps between rows match the gaps at the list's edges.
 */
package app.feeds;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space between rows and at the sides.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Only position 0 gets top space; each other row sits below the previous row's bottom
        // spacing, so gaps do not double.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
    }
}
