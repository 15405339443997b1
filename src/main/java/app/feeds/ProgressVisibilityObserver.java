/*
 * Adapter observer that sends every range change to the single abstract onChanged, so a subclass
 * reacts the same way to changes, inserts, removals and moves.
 */
package app.feeds;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Routes every kind of adapter change to {@link #onChanged()}.
 */
public abstract class ProgressVisibilityObserver extends RecyclerView.AdapterDataObserver {
    @Override
    public abstract void onChanged();

    /**
     * The payload form of onItemRangeChanged also ends up here, because the base class forwards it
     * to this overload.
     */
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
}
