package app.feeds;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * The colour the context's theme gives the attribute; 0 when it gives none.
     */
    @ColorInt
    public static int resolveColor(Context context, @AttrRes int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }
}
