/*
 * Keeps an EPG source URL in shared preferences and the last downloaded XMLTV guide in a file in
 * app storage. refresh downloads into a temporary file, gunzipping when needed, and parses it.
 * Only after that parse succeeds does it copy the file over the cache and record the URL and
 * update time. loadCachedGuide re-parses that cache file. Both run on the IO dispatcher.
 */
package ge.vtv.tv.data

import android.content.Context
import ge.vtv.tv.epg.EpgGuide
import ge.vtv.tv.epg.XmltvParser
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpgCacheRepository(context: Context) {
    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences("vtv_epg", Context.MODE_PRIVATE)
    private val cacheFile = File(appContext.filesDir, "vtv_epg.xml")

    /**
     * A missing or blank stored value both give null, so callers can treat an empty URL as not
     * configured.
     */
    fun getSavedEpgUrl(): String? = prefs.getString(KEY_EPG_URL, null)?.takeIf { it.isNotBlank() }

    fun saveEpgUrl(url: String) {
        prefs.edit().putString(KEY_EPG_URL, url).apply()
    }

    suspend fun loadCachedGuide(): EpgGuide? = withContext(Dispatchers.IO) {
        // An absent or zero-length cache returns null instead of passing an empty stream to the
        // parser.
        if (!cacheFile.exists() || cacheFile.length() == 0L) return@withContext null
        cacheFile.inputStream().use { XmltvParser.parse(it) }
    }

    suspend fun refresh(url: String): EpgGuide = withContext(Dispatchers.IO) {
        // The URL is stored before any network work, so it is kept even if the download or parse
        // then throws.
        saveEpgUrl(url)
        val tempFile = File(appContext.cacheDir, "vtv_epg_refresh.xml")
        val connection = openConn(url)
        try {
            // Either a case-insensitive ".gz" suffix or a gzip Content-Encoding header turns on
            // decompression. A missing header gives null, and null compared to "gzip" is false.
            val gzip = url.endsWith(".gz", true) ||
                connection.getHeaderField("Content-Encoding").equals("gzip", true)
            val inputStream = if (gzip) GZIPInputStream(connection.inputStream) else connection.inputStream
            // The whole body lands in the temporary file first, so a half-finished download never
            // touches the cached copy.
            inputStream.use { input -> tempFile.outputStream().use { output -> input.copyTo(output) } }
            val guide = tempFile.inputStream().use { XmltvParser.parse(it) }
            // The overwrite happens only after parsing succeeded, so a malformed feed leaves the
            // previous cached guide in place.
            tempFile.copyTo(cacheFile, overwrite = true)
            prefs.edit()
                .putString(KEY_EPG_URL, url)
                .putLong(KEY_UPDATED_AT, System.currentTimeMillis())
                .apply()
            guide
        } finally {
            // This runs after success and after any exception, so the connection is closed and the
            // temporary file removed either way.
            connection.disconnect()
            tempFile.delete()
        }
    }

    private fun openConn(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.instanceFollowRedirects = true
        // Allows 20 s to connect and 120 s of silence between reads, which suits large guide
        // files.
        connection.connectTimeout = 20_000
        connection.readTimeout = 120_000
        connection.setRequestProperty("User-Agent", "VTV-Android")
        connection.setRequestProperty("Accept", "application/xml, text/xml, application/gzip, */*")
        return connection
    }

    private companion object {
        const val KEY_EPG_URL = "epg_url"
        const val KEY_UPDATED_AT = "updated_at"
    }
}
