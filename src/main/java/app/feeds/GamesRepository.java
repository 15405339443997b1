/*
 * Combines a games list loaded from the server with favorites and recents that GameDao keeps on
 * the device. The games list is a custom LiveData: each observe call drops that owner's earlier
 * observers and starts a new HTTP load of /games, and the new observer only hears values delivered
 * after that load finishes. Favorites and recents are either observed as DAO LiveData or read once
 * on the disk thread and handed back on the main thread. Writes go through the single disk-thread
 * executor.
 */
package app.feeds;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belmerix.launcher3.games.Game;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

import app.launcher.wallpapers.GameDao;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The games list from the server, and the favorites and recents kept on the device.
 */
public class GamesRepository {
    private final Context context;
    private final GameDao gameDao;
    private final AppExecutors executors = new AppExecutors();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * One shared instance, so once an observer's own load has finished it also receives the
     * results of later loads started by other observers.
     */
    private final LiveData<Resource<List<Game>>> games = new GamesLiveData();

    public GamesRepository(Context context, GameDao gameDao) {
        this.context = context.getApplicationContext();
        this.gameDao = gameDao;
    }

    /**
     * The games list; each new observer loads it again. A failed load gives null.
     */
    public LiveData<Resource<List<Game>>> getGames() {
        return games;
    }

    public LiveData<List<Game>> getFavoriteGames() {
        return gameDao.observeFavorites();
    }

    public LiveData<List<Game>> getRecentGames() {
        return gameDao.observeRecents();
    }

    public void fetchFavoriteGames(Consumer<ArrayList<Game>> callback) {
        fetch(gameDao::getFavorites, callback);
    }

    public void fetchRecentGames(Consumer<ArrayList<Game>> callback) {
        fetch(gameDao::getRecents, callback);
    }

    /** Stores the game as played now, so it leads the recents. */
    public void addRecentGame(Game game) {
        // The timestamp is set on the caller's thread before the save is queued, so the object
        // already carries it when it is written.
        game.setLastPlayed(System.currentTimeMillis());
        // Runs on the single disk thread, so saves happen one at a time in call order.
        executors.diskIO().execute(() -> gameDao.save(game));
    }

    private void fetch(Supplier<List<Game>> query, Consumer<ArrayList<Game>> callback) {
        executors.diskIO().execute(() -> {
            // Copied into a new ArrayList on the disk thread. A null from the query throws here,
            // and the callback is not called.
            ArrayList<Game> list = new ArrayList<>(query.get());
            // The callback runs on the main thread through a Handler on the main Looper.
            executors.mainThread().execute(() -> callback.accept(list));
        });
    }

    private class GamesLiveData extends MutableLiveData<Resource<List<Game>>> {
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super Resource<List<Game>>> observer) {
            // Each load replaces the owner's earlier observer and hands on only its own result,
            // not the value left by the load before.
            removeObservers(owner);
            // LiveData sends its last stored value to a newly active observer, so this per-call
            // flag, false until this load delivers, keeps that earlier value out.
            AtomicBoolean loaded = new AtomicBoolean();
            super.observe(owner, value -> {
                if (loaded.get()) {
                    observer.onChanged(value);
                }
            });
            // The load starts only after the wrapper is registered, so its result has an observer
            // to reach.
            load(loaded);
        }

        private void deliver(AtomicBoolean loaded, Resource<List<Game>> value) {
            // Posted to the main thread because setValue must run there. The flag is raised in the
            // same task before setValue, so the wrapper passes this value on.
            executors.mainThread().execute(() -> {
                loaded.set(true);
                setValue(value);
            });
        }

        private void load(AtomicBoolean loaded) {
            Request request = new Request.Builder().url(LauncherConfig.get(context).getServerUrl() + "/games").build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Logger.d("loadGames: error loading games, %s", e.getMessage());
                    deliver(loaded, null);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            // A non-2xx status becomes an exception so that it shares the catch
                            // path below.
                            throw new IOException("HTTP " + r.code());
                        }
                        // The body is a JSON object whose "games" field holds the list. If that
                        // field is missing, body.get returns null, Gson's fromJson returns null
                        // for it, and a success with null data is delivered.
                        JsonObject body = new Gson().fromJson(r.body().charStream(), JsonObject.class);
                        // The TypeToken keeps the generic element type, which a plain List.class
                        // would lose.
                        List<Game> list = new Gson().fromJson(body.get("games"), new TypeToken<List<Game>>() {
                        }.getType());
                        deliver(loaded, Resource.success(list));
                    } catch (Exception e) {
                        Logger.d("loadGames: error reading games, %s", e.getMessage());
                        deliver(loaded, null);
                    }
                }
            });
        }
    }
}
