/*
 * Room data access for the games table. Saving a game replaces any row that has the same primary
 * key. Each list query comes in two forms: a one-shot list, which Room does not allow on the main
 * thread by default, and a LiveData list that emits again whenever the table changes.
 */
package app.launcher.wallpapers;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belmerix.launcher3.games.Game;

import java.util.List;

/**
 * The games the user has marked or played.
 */
@Dao
public interface GameDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(Game game);

    @Query("SELECT * FROM games WHERE favorite = 1 ORDER BY name")
    List<Game> getFavorites();

    /**
     * A game counts as recent only when lastPlayed is above 0. The newest come first, and at most
     * 20 are returned.
     */
    @Query("SELECT * FROM games WHERE lastPlayed > 0 ORDER BY lastPlayed DESC LIMIT 20")
    List<Game> getRecents();

    @Query("SELECT * FROM games WHERE favorite = 1 ORDER BY name")
    LiveData<List<Game>> observeFavorites();

    @Query("SELECT * FROM games WHERE lastPlayed > 0 ORDER BY lastPlayed DESC LIMIT 20")
    LiveData<List<Game>> observeRecents();
}
