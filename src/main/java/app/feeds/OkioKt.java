/*
 * Static facade that forwards each call unchanged to OkioBridge for buffering and the blackhole
 * sink, or to OkioFiles for file, stream and socket sources and sinks. Callers can reach both
 * through one class. It holds no state and adds no checks, so exceptions come straight from the
 * delegate.
 */
package app.feeds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class OkioKt {
  public static final BufferedSink buffer(Sink sink) {
    return OkioBridge.buffer(sink);
  }

  public static final BufferedSource buffer(Source source) {
    return OkioBridge.buffer(source);
  }

  public static final Source source(File file) throws FileNotFoundException {
    return OkioFiles.source(file);
  }

  public static final Source source(InputStream stream) {
    return OkioFiles.source(stream);
  }

  public static final Source source(Socket socket) throws IOException {
    return OkioFiles.source(socket);
  }

  public static final Sink sink(File file) throws FileNotFoundException {
    return OkioFiles.sink(file);
  }

  public static final Sink sink(File file, boolean append) throws FileNotFoundException {
    return OkioFiles.sink(file, append);
  }

  /**
   * The mask and marker arguments are passed through untouched to OkioFiles.sink$default.
   */
  public static Sink sink$default(File file, boolean append, int mask, Object marker)
      throws FileNotFoundException {
    return OkioFiles.sink$default(file, append, mask, marker);
  }

  public static final Sink sink(OutputStream stream) {
    return OkioFiles.sink(stream);
  }

  public static final Sink sink(Socket socket) throws IOException {
    return OkioFiles.sink(socket);
  }

  public static final boolean isAndroidGetsocketError(AssertionError error) {
    return OkioFiles.isAndroidGetsocketError(error);
  }

  public static final Sink appendingSink(File file) throws FileNotFoundException {
    return OkioFiles.appendingSink(file);
  }

  public static final Sink blackhole() {
    return OkioBridge.blackhole();
  }
}
