/*
 * Scroll listener that sets the app bar's elevation after each scroll, raised while the list can
 * still scroll up and resting once it is back at its top.
 */
package app.feeds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Raises the app bar while the list is scrolled away from its top.
 */
public class AppBarElevationListener extends RecyclerView.OnScrollListener {
    private final View appBar;
    private final int restingElevation;
    private final int scrolledElevation;

    public AppBarElevationListener(View appBar, int restingElevation, int scrolledElevation) {
        this.appBar = appBar;
        this.restingElevation = restingElevation;
        this.scrolledElevation = scrolledElevation;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // With a null app bar, every scroll does nothing.
        if (appBar != null) {
            // canScrollVertically(-1) is true while content lies above the visible area, so the
            // list is not at its top.
            ViewCompat.setElevation(appBar,
                    recyclerView.canScrollVertically(-1) ? scrolledElevation : restingElevation);
        }
    }
}
