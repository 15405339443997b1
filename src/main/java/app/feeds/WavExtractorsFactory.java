package app.feeds;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

import java.util.Map;

/** An {@link ExtractorsFactory} that provides an array of extractors for wav formats. */
public final class WavExtractorsFactory implements ExtractorsFactory {

  /**
   * The single shared instance. The private constructor stops any others being created.
   */
  public static final WavExtractorsFactory INSTANCE = new WavExtractorsFactory();

  private WavExtractorsFactory() {}

  @Override
  public final Extractor[] createExtractors() {
    return WavExtractor.FACTORY.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // The overload that takes a Uri and response headers uses the interface's default.
    return ExtractorsFactory.super.createExtractors(uri, map);
  }
}
