package app.feeds;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Rows fade in and out; changed rows are redrawn in place.
 */
public class FadeItemAnimator extends DefaultItemAnimator {
    public FadeItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
