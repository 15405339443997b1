package app.feeds;

import android.content.Context;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the two toolbar layouts for ToolbarViewsBase. The default layout starts with search,
 * and the flavor layout drops search and adds games. Each builds RemoteViews in display order
 * through createToolbarView with consecutive view ids starting at layoutId. Settings is appended
 * last only when isSettingsEnabled allows.
 */
public class ToolbarRemoteViewsBuilder extends ToolbarViewsBase {

    @Override
    protected List<RemoteViews> buildDefaultToolbarViews(Context context, int layoutId) {
        int viewId = layoutId;
        List<RemoteViews> toolbarViews = new ArrayList<>();
        // Search, custom, news and video take layoutId to layoutId+3, and settings, if added,
        // takes layoutId+4; e.g. layoutId 100 gives ids 100 to 104.
        toolbarViews.add(createToolbarView(context, "toolbar_search", "ic_toolbar_search", "search", viewId++));
        toolbarViews.add(createToolbarView(context, "toolbar_flavor", "ic_toolbar_custom_content", "custom", viewId++));
        toolbarViews.add(createToolbarView(context, "toolbar_news", "ic_toolbar_news", "news", viewId++));
        toolbarViews.add(createToolbarView(context, "toolbar_videos", "ic_toolbar_video", "video", viewId++));
        if (isSettingsEnabled(context)) {
            // viewId is not incremented here because settings is always the last entry.
            toolbarViews.add(createToolbarView(context, "toolbar_settings", "ic_toolbar_settings", "settings", viewId));
        }
        return toolbarViews;
    }

    @Override
    protected List<RemoteViews> buildFlavorToolbarViews(Context context, int layoutId) {
        // layoutId is the first id. Flavor, news, videos and games take layoutId to layoutId+3,
        // and settings takes layoutId+4.
        int viewId = layoutId;
        List<RemoteViews> toolbarViews = new ArrayList<>();
        toolbarViews.add(createToolbarView(context, "toolbar_flavor", "ic_toolbar_custom_content", "custom", viewId++));
        toolbarViews.add(createToolbarView(context, "toolbar_news", "ic_toolbar_news", "news", viewId++));
        toolbarViews.add(createToolbarView(context, "toolbar_videos", "ic_toolbar_video", "video", viewId++));
        toolbarViews.add(createToolbarView(context, "toolbar_games", "ic_toolbar_games", "games", viewId++));
        if (isSettingsEnabled(context)) {
            toolbarViews.add(createToolbarView(context, "toolbar_settings", "ic_toolbar_settings", "settings", viewId));
        }
        return toolbarViews;
    }
}
