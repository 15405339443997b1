/*
 * Four stream frame types: three SPDY kinds and HTTP_20_HEADERS.
 */
package app.feeds;

public enum SpdyStreamType {
    SPDY_SYN_STREAM,
    SPDY_REPLY,
    SPDY_HEADERS,
    HTTP_20_HEADERS,
}
