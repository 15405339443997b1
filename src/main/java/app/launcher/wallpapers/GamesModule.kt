/*
 * Hilt module for the singleton component. It builds GamesDatabase through its getInstance factory
 * using the application context. It takes GameDao from that database, so any injection of GameDao
 * first resolves the database.
 */
package app.launcher.wallpapers

import android.content.Context
import com.belmerix.launcher3.games.GamesDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class GamesModule {

    @Provides
    fun provideGamesDatabase(@ApplicationContext context: Context): GamesDatabase {
        return GamesDatabase.getInstance(context)
    }

    @Provides
    fun provideGameDao(gamesDatabase: GamesDatabase): GameDao {
        return gamesDatabase.gameDao()
    }
}
