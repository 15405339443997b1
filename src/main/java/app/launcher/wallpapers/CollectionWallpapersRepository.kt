/*
 * Downloads a wallpaper into the shared Pictures/Wallpapers collection and returns a content Uri
 * for it. download first looks in the media store for an image named "<id>.png" and returns that
 * entry if one exists. Otherwise it calls downloadQ on Android Q and later, or downloadLegacy
 * before that. Both fetch the item's download link with the one OkHttp client, throw if the
 * request fails, make a best-effort tracking call, and then stream the body to storage. The legacy
 * path writes a plain file and returns a FileProvider Uri; the Q path inserts a pending media
 * store row, fills it, then clears the pending flag.
 */
package app.launcher.wallpapers

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import com.android.launcher3.Utilities
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import java.io.File

class CollectionWallpapersRepository(@ApplicationContext private val appContext: Context) {

    /**
     * Authority passed to FileProvider.getUriForFile, built from the package name plus
     * ".provider".
     */
    private val authority = appContext.packageName + ".provider"
    /**
     * The same Uri is both the lookup target in download and the insert target in downloadQ.
     */
    private val mediaContentUri = when {
        Utilities.ATLEAST_Q -> MediaStore.Images.Media.getContentUri("external")
        else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    private val httpClient = OkHttpClient()

    /**
     * The match is by display name only, so any image already named "<id>.png" is returned and no
     * network call is made.
     */
    suspend fun download(item: WallpaperItem): Uri = withContext(Dispatchers.IO) {
        // Wallpaper already exists on device
        appContext.contentResolver.query(
            mediaContentUri,
            arrayOf(MediaStore.Images.Media._ID),
            "${MediaStore.Images.Media.DISPLAY_NAME} = ?",
            arrayOf("${item.id}.png"),
            null
        )?.use { cursor ->
            if (cursor.count > 0 && cursor.moveToFirst()) {
                // Column 0 is _ID, the only projected column, and it is appended to the collection
                // Uri to form the item's Uri.
                return@withContext ContentUris.withAppendedId(mediaContentUri, cursor.getLong(0))
            }
        }
        when {
            Utilities.ATLEAST_Q -> downloadQ(item)
            else -> downloadLegacy(item)
        }
    }

    @Suppress("DEPRECATION")
    private suspend fun downloadLegacy(item: WallpaperItem): Uri = withContext(Dispatchers.IO) {
        // A missing download link gives null, which throws the same error as a failed HTTP status.
        val download = item.links?.download?.let { fetchResponse(it) }
        if (download == null || !download.isSuccessful) {
            // An unsuccessful response is closed before throwing so its connection is released.
            download?.close()
            throw RuntimeException("wallpaper request failed")
        }

        // Best-effort call to the wallpaper API; failures are ignored
        runCatching {
            // runCatching swallows every exception here, including a null full url or a path with
            // fewer than two segments; for a path "/a/b" the segment passed on is "b".
            val parsed = Uri.parse(item.urls?.full)
            val parameter = parsed.getQueryParameter("ixid")
            if (parameter != null) {
                val segment = parsed.pathSegments[1]
                Tracker.create(ApiConfig.create(appContext)).track(segment, parameter, appContext.packageName)
            }
        }

        // Create wallpaper directory on device
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers").apply {
            // The result of mkdirs is ignored, so an existing directory is fine.
            mkdirs()
        }

        // Save wallpaper to device
        val file = File(dir, "${item.id}.png")
        // The outer use closes the response and the inner one closes the file sink; a null body
        // leaves an empty file.
        download.use { file.sink().buffer().use { sink -> download.body?.source()?.let(sink::writeAll) } }

        // Hint Media Scanner
        MediaScannerConnection.scanFile(appContext, arrayOf(file.absolutePath), arrayOf("image/png"), null)

        // Return content URI for file
        FileProvider.getUriForFile(appContext, authority, file)
    }

    /**
     * Same fetch and tracking steps as downloadLegacy, but the bytes go through the media store
     * rather than a file path.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private suspend fun downloadQ(item: WallpaperItem): Uri = withContext(Dispatchers.IO) {
        val download = item.links?.download?.let { fetchResponse(it) }
        if (download == null || !download.isSuccessful) {
            download?.close()
            throw RuntimeException("wallpaper request failed")
        }

        // Best-effort call to the wallpaper API; failures are ignored
        runCatching {
            val parsed = Uri.parse(item.urls?.full)
            val parameter = parsed.getQueryParameter("ixid")
            if (parameter != null) {
                val segment = parsed.pathSegments[1]
                Tracker.create(ApiConfig.create(appContext)).track(segment, parameter, appContext.packageName)
            }
        }

        // Add wallpaper to device
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "${item.id}.png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Wallpapers")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // IS_PENDING 1 keeps the row hidden from other apps while the bytes are written.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val contentResolver = appContext.contentResolver
        val path = contentResolver.insert(mediaContentUri, values) ?: throw RuntimeException("media store insert failed")
        contentResolver.openOutputStream(path)?.use { os ->
            download.use { os.sink().buffer().use { sink -> download.body?.source()?.let(sink::writeAll) } }
        }
        // Clearing the values first makes the update change only IS_PENDING.
        values.clear()
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        contentResolver.update(path, values, null, null)
        path
    }

    /**
     * Blocking execute; every caller runs it on Dispatchers.IO.
     */
    private fun fetchResponse(url: String): Response {
        return httpClient.newCall(Request.Builder().url(Uri.parse(url).buildUpon().toString()).build()).execute()
    }
}
