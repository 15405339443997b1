/*
 * Stateless static helpers for image decoding math. They round to powers of two, pick a
 * subsampling factor from a scale and fit a crop rectangle to a target aspect ratio. A quiet close
 * for streams logs failures instead of throwing them.
 */
package app.feeds;

import android.graphics.RectF;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public class ImageUtils {
    private static final String TAG = "Utils";

    public static void assertTrue(boolean cond) {
        if (!cond) {
            throw new AssertionError();
        }
    }

    public static int nextPowerOf2(int n) {
        if (n <= 0 || n > (1 << 30))
            throw new IllegalArgumentException("n is invalid: " + n);
        // Subtracting one first keeps exact powers unchanged, then the shifts copy the top set bit
        // into every lower bit; e.g. 5 becomes 4 = 100b, filled to 111b, plus one gives 8.
        n -= 1;
        n |= n >> 16;
        n |= n >> 8;
        n |= n >> 4;
        n |= n >> 2;
        n |= n >> 1;
        return n + 1;
    }

    /**
     * Smallest i with 2^i >= a, e.g. 5.0 gives 3; zero or negative input gives 0.
     */
    public static int ceilExponent(float a) {
        for (int i = 0; i < 31; ++i) {
            if ((1 << i) >= a) {
                return i;
            }
        }
        return 31;
    }

    /**
     * Largest i with 2^i <= a, e.g. 5.0 gives 2; any input below 1 gives -1.
     */
    public static int floorExponent(float a) {
        for (int i = 0; i < 31; ++i) {
            if ((1 << i) > a) {
                return i - 1;
            }
        }
        return 30;
    }

    public static int floorPowerOf2(int x) {
        if (x > 0) {
            return Integer.highestOneBit(x);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    public static int getSampleSize(float scale) {
        // E.g. scale 0.3 gives floor(3.33) = 3, rounded down to the power 2; scale 0.05 gives 20,
        // rounded down to the multiple of 8, which is 16.
        int candidate = (int) Math.floor(1f / scale);
        if (candidate <= 1) {
            return 1;
        }
        if (candidate <= 8) {
            return ImageUtils.floorPowerOf2(candidate);
        } else {
            return candidate / 8 * 8;
        }
    }

    public static RectF getCropRect(int sourceWidth, int sourceHeight,
                                    int width, int height, boolean left) {

        float cropWidth = sourceWidth;
        float cropHeight = sourceHeight;
        float cropScale = (float) width / height;

        // A source wider than the target ratio keeps full height and trims width; otherwise it
        // keeps full width and trims height. E.g. a 400x200 source for 100x100 gives a 200-wide
        // crop from x=100 to 300, or from 0 to 200 when left is set.
        if ((float) sourceWidth / sourceHeight > cropScale) {
            cropHeight = sourceHeight;
            cropWidth = cropScale * sourceHeight;
        } else {
            cropWidth = sourceWidth;
            cropHeight = (float) height / width * sourceWidth;
        }

        RectF rect = new RectF();
        if ((float) sourceWidth / sourceHeight > cropScale) {
            rect.top = 0;
            rect.bottom = cropHeight;
            rect.left = (sourceWidth - cropWidth) / 2;
            rect.right = sourceWidth - rect.left;
            if (left) {
                rect.right -= rect.left;
                rect.left = 0;
            }
        } else {
            rect.left = 0;
            rect.right = cropWidth;
            rect.top = (sourceHeight - cropHeight) / 2;
            rect.bottom = sourceHeight - rect.top;
        }
        return rect;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException t) {
            Log.w(TAG, "close fail ", t);
        }
    }

}
