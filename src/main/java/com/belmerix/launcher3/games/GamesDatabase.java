/*
 * A Room database for the Game table, kept in "games.db" and opened once per process through
 * getInstance. Game's category list is stored as one string by the nested converters.
 */
package com.belmerix.launcher3.games;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.launcher.wallpapers.GameDao;

/**
 * Changing Game's fields changes this schema, and Room expects the version to change with it.
 */
@Database(entities = {Game.class}, version = 1, exportSchema = false)
@TypeConverters({GamesDatabase.Converters.class})
public abstract class GamesDatabase extends RoomDatabase {
    private static GamesDatabase instance;

    public abstract GameDao gameDao();

    public static synchronized GamesDatabase getInstance(Context context) {
        if (instance == null) {
            // Built with the application context, so the process-wide instance does not keep an
            // activity alive.
            instance = Room.databaseBuilder(context.getApplicationContext(), GamesDatabase.class, "games.db").build();
        }
        return instance;
    }

    /** Categories are stored as one line each. */
    public static class Converters {
        @TypeConverter
        public static String fromCategories(List<String> categories) {
            // Joins the categories with newlines; for example, [Action, Puzzle] becomes
            // "Action\nPuzzle". An empty list becomes an empty string.
            return String.join("\n", categories);
        }

        @TypeConverter
        public static List<String> toCategories(String value) {
            // Null or an empty string gives an empty list, so an empty list survives a round trip.
            // The result is always a mutable ArrayList.
            return value == null || value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split("\n")));
        }
    }
}
