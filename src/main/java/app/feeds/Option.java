/*
 * Named, typed option whose identity is its key alone: equals and hashCode compare only the key
 * string. Two options with the same key but different defaults or updaters are therefore equal. An
 * option may carry a default value and an Updater that feeds the key bytes and a value into a
 * MessageDigest. keyOnly and withDefault share one updater that does nothing.
 */
package app.feeds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
  private static final Updater<Object> EMPTY_UPDATER =
          new Updater<Object>() {
            @Override
            public void update(
                    @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
              // Do nothing.
            }
          };

  @Nullable
  private final T defaultValue;
  private final Updater<T> updater;
  private final String key;
  /**
   * Encoded on first use and then cached; volatile so other threads see the published array.
   */
  private volatile byte[] keyBytes;

  public interface Updater<T> {
    void update(
            @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }

  @NonNull
  public static <T> Option<T> of(
          @NonNull String key, @Nullable T defaultValue, @NonNull Updater<T> updater) {
    return new Option<>(key, defaultValue, updater);
  }

  @NonNull
  private static <T> Updater<T> emptyUpdater() {
    // One shared do-nothing instance serves every type, since it never reads its arguments.
    return (Updater<T>) EMPTY_UPDATER;
  }

  @NonNull
  public static <T> Option<T> keyOnly(@NonNull String key) {
    return new Option<T>(key, null, Option.<T>emptyUpdater());
  }

  @NonNull
  public static <T> Option<T> withDefault(@NonNull String key, @NonNull T defaultValue) {
    return new Option<T>(key, defaultValue, Option.<T>emptyUpdater());
  }

  private Option(
          @NonNull String key, @Nullable T defaultValue, @NonNull Updater<T> updater) {
    this.key = Checks.checkNotEmpty(key);
    this.defaultValue = defaultValue;
    this.updater = Checks.checkNotNull(updater);
  }

  @Nullable
  public T getDefaultValue() {
    return defaultValue;
  }

  public void update(@NonNull T value, @NonNull MessageDigest digest) {
    updater.update(getKeyBytes(), value, digest);
  }

  @NonNull
  private byte[] getKeyBytes() {
    // Two threads may both encode at once; each builds an equal array, so the race only repeats
    // work.
    if (keyBytes == null) {
      keyBytes = key.getBytes(CacheKey.CHARSET);
    }
    return keyBytes;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }
}
