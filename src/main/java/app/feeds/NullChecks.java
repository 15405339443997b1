/*
 * Null check that builds its String.format message only when the reference is actually null.
 */
package app.feeds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class NullChecks {

  @NonNull
  public static <T> T requireNonNull(
      @Nullable T reference, @NonNull String errorMessage, @Nullable Object... formatArgs) {
    if (reference == null) {
      // A null formatArgs array throws here with the unformatted message.
      Objects.requireNonNull(formatArgs, errorMessage);
      throw new NullPointerException(String.format(errorMessage, formatArgs));
    }
    return reference;
  }

}
