/*
 * Reads a File's whole contents into a ByteBuffer for the model-loading pipeline. buildLoadData
 * pairs a FileStreamLoader for the file with a private fetcher. The fetcher reads through
 * ByteBufferUtil.fromFile and reports either the buffer or the IOException to its callback. The
 * factory builds a fresh loader on each build call, and the loader accepts any File.
 */
package app.feeds;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileModelLoader implements ModelLoader<File, ByteBuffer> {
  private static final String TAG = "ByteBufferFileLoader";

  @Override
  public LoadData<ByteBuffer> buildLoadData(
      @NonNull File model, int width, int height, @NonNull Options options) {
    return new LoadData<>(new FileStreamLoader(model), new FileByteBufferFetcher(model));
  }

  @Override
  public boolean handles(@NonNull File model) {
    // Every File is accepted here; a missing or unreadable file only shows up later as a load
    // failure from the fetcher.
    return true;
  }

  /** Factory for loading {@link ByteBuffer}s from {@link File}s. */
  public static class Factory implements ModelLoaderFactory<File, ByteBuffer> {

    @NonNull
    @Override
    public ModelLoader<File, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new ByteBufferFileModelLoader();
    }
  }

  private static final class FileByteBufferFetcher implements DataFetcher<ByteBuffer> {
    private final File file;

    FileByteBufferFetcher(File file) {
      this.file = file;
    }

    @Override
    public void loadData(
        @NonNull Priority priority, @NonNull DataFetcher.Callback<? super ByteBuffer> callback) {
      ByteBuffer result;
      try {
        // The read runs on the calling thread, and the callback gets exactly one call:
        // onLoadFailed on IOException, otherwise onDataReady.
        result = ByteBufferUtil.fromFile(file);
      } catch (IOException e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Failed to obtain ByteBuffer for file", e);
        }
        callback.onLoadFailed(e);
        return;
      }

      callback.onDataReady(result);
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
