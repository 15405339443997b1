/*
 * Reads a header block from a buffered source one UTF-8 line at a time until an empty line, and
 * builds okhttp Headers from it.
 */
package app.launcher.wallpapers

import okio.BufferedSource
import okhttp3.Headers
import java.io.IOException

class HeadersReader(private val source: BufferedSource)     {
    private var headerLimit = HEADER_LIMIT.toLong()

    @Throws(IOException::class)
    fun readHeaders(): Headers {
        // parse the result headers until the first blank line
        val headers: Headers.Builder = Headers.Builder()
        var line: String
        while (readLine().also { line = it }.isNotEmpty()) {
            headers.add(line)
        }

        return headers.build()
    }

    @Throws(IOException::class)
    fun readLine(): String {
        val line = source.readUtf8LineStrict(headerLimit)
        // Every line draws on one shared budget, so an overlong header block makes
        // readUtf8LineStrict throw.
        headerLimit -= line.length.toLong()
        return line
    }

    companion object {
        const val HEADER_LIMIT: Int = 256 * 1024
    }
}
