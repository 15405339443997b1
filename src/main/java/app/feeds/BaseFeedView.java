package app.feeds;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.launcher3.Launcher;

import java.util.Map;

/**
 * Base of the feed panel shown inside the launcher; activity is the hosting launcher.
 */
public class BaseFeedView extends FrameLayout {
    protected final Launcher activity;

    public BaseFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = Launcher.getLauncher(context);
    }

    public void logEvent(String name, Map<String, String> data) {
        Analytics.logEvent(getContext(), name, data);
    }

    /** Called when the panel comes into view. */
    public void onShow(boolean animate) {
    }

    /** The system bars' insets the panel should keep clear of. */
    public void setInsets(Rect insets) {
    }
}
