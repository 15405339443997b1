/*
 * Item decoration that pads chosen rows with the same inset on all four sides. Subclasses pick the
 * rows by adapter position through applyInsets.
 */
package app.feeds;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the inset around the rows that {@link #applyInsets(int)} picks.
 */
public abstract class InsetItemDecoration extends RecyclerView.ItemDecoration {
    private final int inset;

    public InsetItemDecoration(int inset) {
        this.inset = inset;
    }

    public abstract boolean applyInsets(int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound report NO_POSITION; they get no inset, and
        // applyInsets is never called with -1.
        if (position != RecyclerView.NO_POSITION && applyInsets(position)) {
            outRect.set(inset, inset, inset, inset);
        }
    }
}
