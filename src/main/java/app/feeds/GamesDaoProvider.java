/*
 * Dagger factory that supplies a GamesDao. On each get() it asks the database provider for a
 * GamesDatabase and hands it to the module's createDao. The static provideDao can also be called
 * directly, and it rejects a null from createDao through Dagger's provides-null check.
 */
package app.feeds;

import com.belmerix.launcher3.games.GamesDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GamesDaoProvider implements Factory<GamesDao> {
  private final GamesModule module;
  private final Provider<GamesDatabase> dbProvider;

  public GamesDaoProvider(GamesModule module, Provider<GamesDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public GamesDao get() {
    return provideDao(module, dbProvider.get());
  }

  public static GamesDao provideDao(GamesModule instance, GamesDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.createDao(db));
  }
}
