package app.feeds;

import com.belmerix.launcher3.games.GamesDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GamesDaoProvider implements Factory<GamesDao> {
  public static GamesDao provideDao(GamesModule instance, GamesDatabase db) {
    // Throws if createDao returns null, because a provides method may not yield null.
    return Preconditions.checkNotNullFromProvides(instance.createDao(db));
  }
}
