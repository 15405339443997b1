package app.feeds;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Changes happen at once, with no animation.
 */
public class InstantItemAnimator extends DefaultItemAnimator {
    public InstantItemAnimator() {
        setAddDuration(0);
        setRemoveDuration(0);
        setMoveDuration(0);
        setChangeDuration(0);
    }
}
