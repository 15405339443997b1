package app.feeds;

/**
 * The outcome of one call to the server: the body on success, else the error and its HTTP code
 * (-1 when no answer came).
 */
public class ApiResponse<T> {
    public final T body;
    public final String errorMessage;
    public final int code;

    public ApiResponse(T body, String errorMessage, int code) {
        this.body = body;
        this.errorMessage = errorMessage;
        this.code = code;
    }

    public boolean isSuccessful() {
        return errorMessage == null && code >= 200 && code < 300;
    }
}
