/*
 * Holds the requested page number in a MutableLiveData and maps each new value through switchMap
 * to the repository's loadFeed LiveData. As a result, feed observers follow the result for the
 * most recently requested page. The repository is built from the app-wide data source and feed
 * entry DAO. The cast requires the AppBase instance to be a HubLauncherApp.
 */
package com.belmerix.launcher3.custom;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.custom.model.EntertainmentFeedEntry;

import java.util.List;

import app.feeds.AppBase;
import app.feeds.DataSource;
import app.feeds.FeedEntryDao;
import app.feeds.FeedRepository;
import app.feeds.Resource;

public class CustomContentViewModel extends AndroidViewModel {
    private final FeedRepository feedRepository;
    private final MutableLiveData<Integer> pageRequest;
    private final LiveData<Resource<List<EntertainmentFeedEntry>>> feed;

    public CustomContentViewModel(Application app) {
        super(app);
        pageRequest = new MutableLiveData<>();

        AppBase appBase = AppBase.getInstance();
        DataSource dataSource = appBase.getDataSource();
        FeedEntryDao entryDao = ((HubLauncherApp) appBase).getFeedEntryDao();
        feedRepository = new FeedRepository(dataSource, entryDao);
        // switchMap drops the previous page's source when a new page number arrives, so only the
        // latest load is forwarded.
        feed = Transformations.switchMap(pageRequest, p -> feedRepository.loadFeed(p));
    }

    boolean tryLoadMore() {
        boolean hasMore = feedRepository.hasMore();
        if (hasMore) {
            // Before any request, the value is null and counts as 0, so the first call requests
            // page 1. After page 3, it requests page 4.
            int pageNumber = pageRequest.getValue() != null ? pageRequest.getValue() : 0;
            requestPage(pageNumber + 1);
        }
        return hasMore;
    }

    LiveData<Resource<List<EntertainmentFeedEntry>>> getFeed() {
        return feed;
    }

    void requestPage(int pageNumber) {
        // LiveData.setValue must run on the main thread, so every caller of requestPage has to be
        // on it.
        pageRequest.setValue(pageNumber);
    }
}
