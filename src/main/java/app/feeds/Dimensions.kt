package app.feeds

import android.content.res.Resources

/** This many density-independent pixels, in pixels. */
val Number.dp: Int
    get() = Math.round(toFloat() * Resources.getSystem().displayMetrics.density)
