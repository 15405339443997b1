/*
 * Immutable holder of a Status, optional data and, for errors, a message and a code. Instances
 * come only from the three static factories, and only error sets a code other than 0.
 */
package app.feeds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A value with its loading state; errors carry the message and code of the failed call.
 */
public class Resource<T> {
    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;
    /**
     * For errors, the HTTP status, or -1 when callers got no response; 0 for success and loading.
     */
    public final int code;

    private Resource(@NonNull Status status, @Nullable T data, @Nullable String message, int code) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.code = code;
    }

    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @Nullable
    public String getErrorMessage() {
        return message;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null, 0);
    }

    /**
     * Data may travel with an error, so a screen can keep showing earlier content.
     */
    public static <T> Resource<T> error(@Nullable T data, String message, int code) {
        return new Resource<>(Status.ERROR, data, message, code);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null, 0);
    }
}
