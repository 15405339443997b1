/*
 * Scroll listener for lists with a LinearLayoutManager. It calls the supplier when the last
 * visible row is within THRESHOLD of the end, and the supplier's return value becomes the loading
 * flag that blocks further calls.
 */
package app.feeds;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

/**
 * Asks for more items once the list is scrolled to its last rows; the request stays pending until
 * {@link #reset()}.
 */
public class LoadMoreListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 2;

    private final BooleanSupplier loadMore;
    private boolean loading;

    public LoadMoreListener(RecyclerView recyclerView, BooleanSupplier loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (loading || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int count = layoutManager.getItemCount();
        // With 20 items, a last visible index of 18 or 19 triggers, since 18 >= 20 - 2, and an
        // empty list never does. A supplier that returns false leaves loading false, so the next
        // scroll asks again.
        if (count > 0 && last >= count - THRESHOLD) {
            loading = loadMore.getAsBoolean();
        }
    }

    public void reset() {
        loading = false;
    }
}
