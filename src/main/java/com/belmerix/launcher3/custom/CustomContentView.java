/*
 * Shows the same paged feed as CustomContentActivity, but as a view extending BaseFeedView. It
 * gets its view model from the hosting activity. The constructor inflates the layout under the
 * CustomContent theme and wires the toolbar menu, adapter, refresh, scroll listeners and fab. It
 * then observes the feed and requests page 1. Tapping an entry starts CustomContentActivity with
 * FeedArticleActivity on top of it, then calls back on the host. setInsets pads the list and moves
 * the fab to match the bottom system inset.
 */
package com.belmerix.launcher3.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.TaskStackBuilder;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.launcher3.Utilities;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.home.entertainment.gossip.R;
import com.belmerix.launcher3.custom.activity.FeedArticleActivity;
import com.belmerix.launcher3.custom.activity.VideoNewsActivity;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feeds.AppBarElevationListener;
import app.feeds.BaseFeedView;
import app.feeds.FadeItemAnimator;
import app.feeds.FeedAdapter;
import app.feeds.InstantItemAnimator;
import app.feeds.LoadMoreListener;
import app.feeds.ProgressVisibilityObserver;
import app.feeds.Resource;
import app.feeds.SpacingItemDecoration;
import app.feeds.Status;
import app.feeds.ThemeUtils;

public class CustomContentView extends BaseFeedView implements FeedAdapter.OnItemClickListener {

    private final CustomContentViewModel viewModel;
    private final LoadMoreListener loadMoreListener;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final FloatingActionButton fab;
    private final FeedAdapter adapter;

    @SuppressWarnings("FieldCanBeLocal")
    private final RecyclerView recyclerView;
    // the bottom inset last added to the fab's margin
    private int fabInsetBottom;

    public CustomContentView(@NonNull Context context) {
        this(context, null);
    }

    public CustomContentView(@NonNull Context baseContext, @Nullable AttributeSet attrs) {
        this(baseContext, attrs, 0);
    }

    public CustomContentView(@NonNull Context baseContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(baseContext, attrs, defStyleAttr);
        // Themes the inflated views and resolved colours with CustomContent without changing the
        // host activity's theme. That is why the adapter is given this wrapped context.
        final Context context = new ContextThemeWrapper(baseContext, R.style.CustomContent);
        setBackgroundColor(ThemeUtils.resolveColor(context, android.R.attr.windowBackground));
        inflate(context, R.layout.custom_content, this);

        // Keyed to the host activity, so the view model and its page state outlive this view for
        // as long as that activity lives.
        viewModel = new ViewModelProvider(activity).get(CustomContentViewModel.class);

        Toolbar toolbar = findViewById(com.belmerix.referrer.lib.R.id.toolbar);
        toolbar.inflateMenu(R.menu.custom_content);
        // Here the toolbar menu is handled by the view itself rather than by an activity options
        // menu.
        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);

        adapter = new FeedAdapter(context, this);
        adapter.registerAdapterDataObserver(new ProgressVisibilityObserver() {
            @Override
            public void onChanged() {
                boolean isRefreshing = swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
                int visibility = adapter.getItemCount() == 0 && !isRefreshing ? VISIBLE : GONE;
                findViewById(com.belmerix.common_library.R.id.progress_bar).setVisibility(visibility);
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.resolveColor(context, android.R.attr.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(this::refreshFeed);

        recyclerView = findViewById(com.belmerix.referrer.lib.R.id.recycler_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration(Utilities.pxFromDp(12)));
        recyclerView.addOnScrollListener(new AppBarElevationListener(findViewById(R.id.app_bar),
                Utilities.pxFromDp(2), Utilities.pxFromDp(4)));

        loadMoreListener = new LoadMoreListener(recyclerView, this::tryLoadMore);
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0 && fab.isShown()) {
                    fab.hide();
                } else if (dy < 0 && !fab.isShown()) {
                    fab.show();
                } else if (dy > 0 && fab.isShown()) {
                    fab.hide();
                }
            }
        });

        recyclerView.setAdapter(adapter);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this::scrollToTop);
        fab.hide();

        // The host activity is the lifecycle owner, so updates stop only when the activity is
        // destroyed, not when this view is detached.
        viewModel.getFeed().observe(activity, this::onFeedLoaded);
        viewModel.requestPage(1);
    }

    /**
     * Returning false for other items leaves them to the toolbar's default handling.
     */
    private boolean onMenuItemClicked(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.item_videos) {
            VideoNewsActivity.start(activity);
            return true;
        } else if (menuItem.getItemId() == R.id.item_settings) {
            activity.startActivity(new Intent(activity, CustomContentSettingsActivity.class));
            return true;
        }

        return false;
    }

    private void refreshFeed() {
        clearFeed();
        viewModel.requestPage(1);
    }

    private void scrollToTop(View view) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(activity) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return 10F / displayMetrics.densityDpi;
                }
            };
            scroller.setTargetPosition(0);
            layoutManager.startSmoothScroll(scroller);
        }
    }

    private void onFeedLoaded(Resource<List<EntertainmentFeedEntry>> res) {
        if (res.status != Status.LOADING) {
            swipeRefreshLayout.setRefreshing(false);
            loadMoreListener.reset();

            List<EntertainmentFeedEntry> items = res.data;
            if (items != null && items.size() > 0) {
                setFeedArticles(items);
            }
        }
    }

    private void setFeedArticles(@NonNull List<EntertainmentFeedEntry> items) {
        recyclerView.setItemAnimator(new FadeItemAnimator());
        adapter.updateItems(items);
    }

    private void clearFeed() {
        recyclerView.setItemAnimator(new InstantItemAnimator());
        adapter.updateItems(Collections.emptyList());
    }

    @Override
    public void onItemClick(EntertainmentFeedEntry entry) {
        // The two intents are started as a back stack. Back from the article returns to
        // CustomContentActivity, with CLEAR_TOP reusing an existing instance. The entry travels
        // under the "feed_entry" extra.
        TaskStackBuilder.create(activity)
                .addNextIntent(new Intent(activity, CustomContentActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .addNextIntent(new Intent(activity, FeedArticleActivity.class).putExtra("feed_entry", entry))
                .startActivities();

        activity.onBackPressed();
        Map<String, String> data = new HashMap<>();
        data.put("title", entry.getTitle());
        data.put("aff", entry.getSource());
        logEvent("feed_entry_clicked", data);
    }

    @Override
    public void onShow(boolean animate) {
        super.onShow(animate);
    }

    @Override
    public void setInsets(Rect insets) {
        super.setInsets(insets);
        // The top padding matches the item spacing. The bottom padding also adds the inset so the
        // last item can scroll clear of it.
        int padding = Utilities.pxFromDp(12);
        recyclerView.setPadding(0, padding, 0, padding + insets.bottom);
        ((ViewGroup.MarginLayoutParams) fab.getLayoutParams()).bottomMargin += insets.bottom - fabInsetBottom;
        fabInsetBottom = insets.bottom;
    }

    /**
     * With no items shown, the view model is never asked, so load-more cannot run ahead of page 1.
     */
    @SuppressWarnings("RedundantIfStatement")
    private boolean tryLoadMore() {
        // True only when items exist and the repository reports more. The view model's tryLoadMore also requests
        // the next page as a side effect.
        if (adapter.getItemCount() > 0 && viewModel.tryLoadMore()) {
            return true;
        }
        return false;
    }
}
