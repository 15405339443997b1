/*
 * Static entry points, one per video renderer event, each taking the listener plus that event's
 * data. Every body is empty, so none of them calls the listener or has any effect. A null listener
 * or null arguments are accepted because nothing is dereferenced. The public constructor allows
 * instances even though every method is static.
 */
package app.feeds;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

/** No-op default handlers for {@link VideoRendererEventListener} callbacks. */
public final class VideoRendererEventDispatcher {

  /**
   * Deprecated; onVideoInputFormatChangedWithEvaluation also takes a nullable
   * DecoderReuseEvaluation.
   */
  @Deprecated
  public static void onVideoInputFormatChanged(
      VideoRendererEventListener eventListener, Format format) {}

  public static void onVideoInputFormatChangedWithEvaluation(
      VideoRendererEventListener eventListener,
      Format format,
      @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

  public static void onVideoEnabled(
      VideoRendererEventListener eventListener, DecoderCounters counters) {}

  public static void onVideoDecoderInitialized(
      VideoRendererEventListener eventListener,
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {
        }

  public static void onVideoDisabled(
      VideoRendererEventListener eventListener, DecoderCounters counters) {}

  public static void onVideoFrameProcessed(
      VideoRendererEventListener eventListener, long presentationTimeUs, int droppedFrames) {
        }

  public static void onVideoDecoderReleased(VideoRendererEventListener eventListener, String decoderName) {}

  public VideoRendererEventDispatcher() {
  }

  /**
   * output is typed Object, so any render target can be passed.
   */
  public static void onRenderedFirstFrame(VideoRendererEventListener eventListener,
      Object output,
      long renderTimeMs
  ) {}

  public static void onDroppedFrames(VideoRendererEventListener eventListener,
      int droppedFrameCount,
      long droppedFrameAccumulatedTimeMs
  ) {}

  public static void onVideoCodecError(VideoRendererEventListener eventListener,
      Exception videoCodecError
  ) {}

  public static void onVideoSizeChanged(VideoRendererEventListener eventListener,
      VideoSize videoSize
  ) {}
}
