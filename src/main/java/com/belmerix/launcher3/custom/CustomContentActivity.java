/*
 * Shows a paged entertainment feed in a full-screen activity, driven by a CustomContentViewModel
 * whose feed LiveData fills a FeedAdapter. onCreate wires the adapter, pull-to-refresh, scroll
 * listeners and the fab, then observes the feed and requests page 1. Each result that is not
 * LOADING stops the refresh spinner, resets the load-more listener and shows any non-empty data.
 * LoadMoreListener calls tryLoadMore, which asks the view model for the next page. Item clicks
 * open the article screen, but every third click first shows a loaded interstitial, parking the
 * entry in pendingEntry until onResume reopens it.
 */
package com.belmerix.launcher3.custom;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.launcher3.Utilities;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belmerix.ads.ui.InterstitialActivity;
import com.belmerix.common_library.R;
import com.belmerix.launcher3.custom.activity.FeedArticleActivity;
import com.belmerix.launcher3.custom.activity.VideoNewsActivity;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feeds.FeedAdapter;
import app.feeds.LauncherConfig;
import app.feeds.AppBarElevationListener;
import app.feeds.LoadMoreListener;
import app.feeds.Logger;
import app.feeds.ProgressVisibilityObserver;
import app.feeds.Resource;
import app.feeds.SpacingItemDecoration;
import app.feeds.Status;
import app.feeds.ThemedActivity;
import app.feeds.ThemeUtils;
import app.feeds.FadeItemAnimator;
import app.feeds.InstantItemAnimator;

public class CustomContentActivity extends ThemedActivity implements FeedAdapter.OnItemClickListener {
    /**
     * Obtained through ViewModelProvider(this), so it outlives configuration changes of this
     * activity and keeps the current page and feed LiveData across recreation.
     */
    private CustomContentViewModel viewModel;

    private LoadMoreListener loadMoreListener;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton fab;
    private FeedAdapter adapter;

    @SuppressWarnings("FieldCanBeLocal")
    private RecyclerView recyclerView;

    /**
     * Incremented only when pendingEntry is null, because the && short-circuits. Clicks 1 and 2
     * open directly; click 3 shows the ad if one is loaded. If none is loaded, click 3 opens
     * directly and the next chance is click 6.
     */
    private int clickCount;
    /**
     * Set while an interstitial is on screen. While it is non-null, clicks skip the counter and
     * open directly; the finally block in onItemClick clears it.
     */
    private EntertainmentFeedEntry pendingEntry;
    private LauncherConfig launcherConfig;
    private boolean recreating;

    private void clearFeed() {
        // The instant animator keeps the list from animating as it empties. It is swapped for a
        // fading one once new items arrive.
        recyclerView.setItemAnimator(new InstantItemAnimator());
        adapter.updateItems(Collections.emptyList());
    }

    /**
     * Pull-to-refresh handler. While the swipe spinner is refreshing, the progress observer keeps
     * the centre progress bar hidden even though the list is empty. The spinner stops only when
     * onFeedLoaded sees a non-LOADING result.
     */
    private void refreshFeed() {
        clearFeed();
        viewModel.requestPage(1);
    }

    private void scrollToTop(View view) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(this) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel. At 480 dpi this is about 0.021 ms, so a 3000 px jump
                    // back to the top takes roughly 62 ms.
                    return 10F / displayMetrics.densityDpi;
                }
            };
            scroller.setTargetPosition(0);
            layoutManager.startSmoothScroll(scroller);
        }
    }

    /**
     * LOADING emissions are ignored, so the spinner keeps turning. A result with null or empty
     * data, such as an error, stops the spinner but leaves the items already shown in place.
     */
    private void onFeedLoaded(Resource<List<EntertainmentFeedEntry>> res) {
        if (res.status != Status.LOADING) {
            swipeRefreshLayout.setRefreshing(false);
            loadMoreListener.reset();

            List<EntertainmentFeedEntry> items = res.data;
            if (items != null && items.size() > 0) {
                showFeed(items);
            }
        }
    }

    private void maybeLoadAd() {
        // Skips loading while an ad is already ready or still loading for this screen, so only one
        // request is queued at a time.
        if (!InterstitialActivity.isLoaded(getScreenName()) && !InterstitialActivity.isLoading(getScreenName())) {
            InterstitialActivity.loadAd(this, getAdPlacement(), getScreenName(), null);
        }
    }

    private void showFeed(@NonNull List<EntertainmentFeedEntry> items) {
        recyclerView.setItemAnimator(new FadeItemAnimator());
        adapter.updateItems(items);
    }

    @Override
    public void onItemClick(EntertainmentFeedEntry entry) {
        // every third click shows a loaded interstitial first; the entry is opened again from onResume
        if (pendingEntry == null
                && ++clickCount % 3 == 0
                && InterstitialActivity.isLoaded(getScreenName())) {

            // The entry is stored before showAd so that onResume can open it once the interstitial
            // closes.
            pendingEntry = entry;
            InterstitialActivity.showAd(this);
        } else {
            try {
                // If starting the article throws, the toast is shown and no click event is logged.
                // The finally block still clears pendingEntry.
                FeedArticleActivity.Companion.start(this, entry);

                Map<String, String> data = new HashMap<>();
                data.put("title", entry.getTitle());
                data.put("aff", entry.getSource());
                onEvent("feed_entry_clicked", data);
            } catch (Exception e) {
                Logger.d("CustomContentView: error opening link for feed entry, %s", e.getMessage());
                Toast.makeText(this, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show();
            } finally {
                pendingEntry = null;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcherConfig = LauncherConfig.get(this);

        // Unlike CustomContentView, this scopes the view model to this activity itself.
        viewModel = new ViewModelProvider(this).get(CustomContentViewModel.class);
        adapter = new FeedAdapter(this, this);
        // The centre progress bar shows only while the list is empty and no swipe refresh is
        // running. The null check covers onChanged firing before swipeRefreshLayout is assigned
        // below.
        adapter.registerAdapterDataObserver(new ProgressVisibilityObserver() {
            @Override
            public void onChanged() {
                boolean isRefreshing = swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
                int visibility = adapter.getItemCount() == 0 && !isRefreshing ? View.VISIBLE : View.GONE;
                findViewById(R.id.progress_bar).setVisibility(visibility);
            }
        });

        setContentView(com.home.entertainment.gossip.R.layout.activity_custom_content);
        setSupportActionBar(findViewById(com.belmerix.referrer.lib.R.id.toolbar));

        swipeRefreshLayout = findViewById(com.home.entertainment.gossip.R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.resolveColor(this, android.R.attr.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(this::refreshFeed);

        recyclerView = findViewById(com.belmerix.referrer.lib.R.id.recycler_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration(Utilities.pxFromDp(12)));
        recyclerView.addOnScrollListener(new AppBarElevationListener(findViewById(com.home.entertainment.gossip.R.id.app_bar),
                Utilities.pxFromDp(2), Utilities.pxFromDp(4)));

        loadMoreListener = new LoadMoreListener(recyclerView, this::tryLoadMore);
        recyclerView.addOnScrollListener(loadMoreListener);
        // Hides the fab whenever the first item is visible, shows it on upward scrolls and hides
        // it on downward ones. The cast requires the layout's RecyclerView to use a
        // GridLayoutManager.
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

        fab = findViewById(com.home.entertainment.gossip.R.id.fab);
        fab.setOnClickListener(this::scrollToTop);
        fab.hide();

        // Observing before the first request ensures the page-1 result reaches onFeedLoaded. On
        // recreation this also reloads page 1.
        viewModel.getFeed().observe(this, this::onFeedLoaded);
        viewModel.requestPage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.home.entertainment.gossip.R.menu.custom_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == com.home.entertainment.gossip.R.id.item_videos) {
            VideoNewsActivity.start(this);
            return true;
        } else if (itemId == com.home.entertainment.gossip.R.id.item_settings) {
            startActivity(new Intent(this, CustomContentSettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the key is absent, the current value is kept. This keeps the every-third-click
        // cadence across recreation.
        clickCount = savedInstanceState.getInt("click_count", clickCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queues the next interstitial before a parked entry is opened.
        maybeLoadAd();

        // After an interstitial closes, this activity resumes and the parked entry is opened.
        // Because pendingEntry is non-null, onItemClick goes straight to the open branch without
        // counting.
        if (pendingEntry != null) {
            onItemClick(pendingEntry);
        }
        recreating = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("click_count", clickCount);
    }

    @Override
    public String getScreenName() {
        return "custom_content_activity";
    }

    private String getAdPlacement() {
        return getString(com.home.entertainment.gossip.R.string.interstitial_custom_content_activity);
    }

    /**
     * With an empty list this returns false without touching the view model, so no further page is
     * requested before page 1 has shown items.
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
