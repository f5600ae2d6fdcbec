/*
 * Fetches an M3U playlist for a device token, parses it into channels and an optional EPG address,
 * and separately downloads and parses an XMLTV guide. Both loaders run the blocking network work
 * on the IO dispatcher using openConn's request settings, and groupByCategory then buckets parsed
 * channels by a cleaned group label.
 */
package ge.vtv.tv.data

import android.util.Log
import ge.vtv.tv.epg.EpgGuide
import ge.vtv.tv.epg.XmltvParser
import ge.vtv.tv.playlist.Channel
import ge.vtv.tv.playlist.M3uParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaylistRepository {

    private val fallbackCategory = "სხვა"

    suspend fun loadChannels(deviceToken: String, streamShortCode: String): List<Channel> {
        return loadPlaylist(deviceToken, streamShortCode).channels
    }

    suspend fun loadPlaylist(deviceToken: String, streamShortCode: String): PlaylistPayload = withContext(Dispatchers.IO) {
        // The token is URL-encoded so characters such as & or + cannot break the query string.
        val tokenEncoded = URLEncoder.encode(deviceToken, "UTF-8")
        val apiUrl = "https://tvservice.example/api/tv/playlist?device_token=$tokenEncoded"
        // httpGetText throws on a non-2xx status, a JSON body, or a body with no #EXTINF line.
        val body = httpGetText(apiUrl)
        val channels = M3uParser.parse(body)
        val epgUrl = M3uParser.extractEpgUrl(body)
        Log.d("VTV_PLAYLIST", "shortCode=$streamShortCode channels=${channels.size}")
        // The parser can still yield nothing from a body that passed the #EXTINF check, so an
        // empty list becomes an exception.
        if (channels.isEmpty()) {
            throw IllegalStateException("ფლეილისტი ჩაიტვირთა, მაგრამ არხები ვერ მოიძებნა")
        }
        PlaylistPayload(channels = channels, epgUrl = epgUrl)
    }

    suspend fun loadEpg(epgUrl: String): EpgGuide = withContext(Dispatchers.IO) {
        val conn = openConn(epgUrl)
        // Compression is detected only from the URL's .gz suffix, not from response headers.
        val stream = if (epgUrl.endsWith(".gz")) GZIPInputStream(conn.inputStream) else conn.inputStream
        stream.use { XmltvParser.parse(it) }
    }

    /**
     * Group all channels by their cleaned category label. Channels are bucketed into
     * "სხვა" (Other) only when their group field is empty after cleaning.
     */
    fun groupByCategory(channels: List<Channel>): Map<String, List<Channel>> {
        // A LinkedHashMap keeps categories in the order their first channel appears.
        val buckets = linkedMapOf<String, MutableList<Channel>>()
        channels.forEach { channel ->
            val key = normalizeGroupName(channel.group) ?: fallbackCategory
            buckets.getOrPut(key) { mutableListOf() }.add(channel)
        }
        return buckets
    }

    /**
     * Collapses whitespace runs, trims, then strips outer quotes: "  Sports   HD " becomes Sports
     * HD and "\"News\"" becomes News; blank returns null.
     */
    private fun normalizeGroupName(group: String?): String? {
        if (group == null) return null
        val cleaned = group
            .replace(Regex("""\s+"""), " ")
            .trim()
            .trim('"', '\'')
        return cleaned.takeIf { it.isNotBlank() }
    }

    private fun openConn(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            instanceFollowRedirects = true
            connectTimeout = 20_000
            readTimeout = 60_000
            setRequestProperty("User-Agent", "VTV-AndroidTV")
            setRequestProperty("Accept", "audio/mpegurl, application/x-mpegURL, application/vnd.apple.mpegurl, text/plain, */*")
        }

    fun httpGetText(url: String): String {
        val conn = openConn(url)
        val code = conn.responseCode
        // Error statuses expose the body only through errorStream, which can be null, so the read
        // falls back to an empty string.
        val stream = if (code in 200..299) conn.inputStream else conn.errorStream
        val body = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
        // The query carries the device token, so it is left out of the log
        Log.d("VTV_PLAYLIST", "GET ${url.substringBefore('?')} -> $code bytes=${body.length}")
        // The log above runs first, so rejected responses are still recorded; error throws
        // IllegalStateException.
        if (code !in 200..299) error("Playlist HTTP $code: ${body.take(160)}")
        if (body.trimStart().startsWith("{")) error("Playlist API error: ${body.take(160)}")
        if (body.lineSequence().none { it.startsWith("#EXTINF") }) {
            error("M3U ფლეილისტში არხების ჩანაწერები ვერ მოიძებნა")
        }
        return body
    }
}
