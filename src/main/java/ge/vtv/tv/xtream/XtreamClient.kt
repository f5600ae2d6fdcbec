package ge.vtv.tv.xtream

import ge.vtv.tv.playlist.Channel
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Xtream Codes panel API client.
 * Builds the player API, live and catchup URLs from the stored credentials.
 */
class XtreamClient(private val creds: XtreamCredentials) {

    // Tolerant of extra/unknown fields (Xtream payloads vary by provider version).
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The username and password are URL-encoded here because they are sent as query parameters.
     */
    private fun playerApiBase() =
        "${creds.baseUrl}/player_api.php?username=${java.net.URLEncoder.encode(creds.username, "UTF-8")}" +
            "&password=${java.net.URLEncoder.encode(creds.password, "UTF-8")}"

    /**
     * The extra argument is appended as-is, so it must begin with "&" and already be encoded.
     */
    private fun apiUrl(action: String, extra: String = "") = "${playerApiBase()}&action=$action$extra"

    // Reads the response body (or error body) as text; non-2xx responses throw after the body is read.
    private suspend fun getJson(url: String): String = withContext(Dispatchers.IO) {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 15000
        conn.readTimeout = 20000
        val code = conn.responseCode
        // A non-2xx response carries its body on errorStream, which may be null, so the body falls
        // back to an empty string.
        val body = (if (code in 200..299) conn.inputStream else conn.errorStream)
            ?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
        // The error body is read fully before throwing, so the connection's stream is consumed and
        // closed either way.
        if (code !in 200..299) error("Xtream HTTP $code")
        body
    }

    // ── Auth ────────────────────────────────────────────────────────────────

    /** Returns true if credentials are valid (user_info.auth == 1 or user_info.status is "Active"). */
    suspend fun authenticate(): Boolean {
        val body = getJson(playerApiBase())
        // A body that is not a JSON object, including an empty one, counts as failed
        // authentication rather than an error.
        val root = runCatching { json.parseToJsonElement(body) as JsonObject }.getOrNull() ?: return false
        val userInfo = root["user_info"] as? JsonObject ?: return false
        // Either signal is enough. An auth value given as the string "1" also passes, because
        // intOrNull parses string content.
        return (userInfo["auth"]?.jsonPrimitive?.intOrNull == 1) ||
               (userInfo["status"]?.jsonPrimitive?.contentOrNull.equals("Active", ignoreCase = true))
    }

    // ── Live TV ──────────────────────────────────────────────────────────────

    suspend fun getCategories(): List<XtreamCategory> {
        val arr = json.parseToJsonElement(getJson(apiUrl("get_live_categories"))) as? JsonArray ?: return emptyList()
        // Entries without category_id are dropped. A missing category_name shows as "—".
        return arr.filterIsInstance<JsonObject>().mapNotNull { o ->
            val id = o["category_id"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
            XtreamCategory(id, o["category_name"]?.jsonPrimitive?.contentOrNull ?: "—")
        }
    }

    /**
     * A null categoryId leaves out the category_id parameter, so all live streams are requested.
     */
    suspend fun getLiveStreams(categoryId: String? = null): List<XtreamLiveStream> {
        val extra = if (categoryId != null) "&category_id=$categoryId" else ""
        val arr = json.parseToJsonElement(getJson(apiUrl("get_live_streams", extra))) as? JsonArray
            ?: return emptyList()
        // Entries whose stream_id is missing or not an integer are dropped, because the ID is
        // needed to build the stream URL.
        return arr.filterIsInstance<JsonObject>().mapNotNull { o ->
            val id = o["stream_id"]?.jsonPrimitive?.intOrNull ?: return@mapNotNull null
            XtreamLiveStream(
                streamId = id,
                name = o["name"]?.jsonPrimitive?.contentOrNull ?: "—",
                icon = o["stream_icon"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() },
                categoryId = o["category_id"]?.jsonPrimitive?.contentOrNull,
                epgChannelId = o["epg_channel_id"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() },
                tvArchive = o["tv_archive"]?.jsonPrimitive?.intOrNull == 1,
                tvArchiveDuration = o["tv_archive_duration"]?.jsonPrimitive?.intOrNull ?: 0,
            )
        }
    }

    /** Live stream URL: /live/USER/PASS/ID.EXT (HLS .m3u8 by default), USER and PASS encoded as path segments. */
    fun liveUrl(streamId: Int, extension: String = "m3u8") =
        "${creds.baseUrl}/live/${pathSegment(creds.username)}/${pathSegment(creds.password)}/$streamId.$extension"

    // URLEncoder writes a space as '+', which a path would keep as a plus sign.
    private fun pathSegment(value: String) = java.net.URLEncoder.encode(value, "UTF-8").replace("+", "%20")

    /** Timeshift / catchup for past programs. */
    @Throws(UnsupportedEncodingException::class)
    fun catchupUrl(streamId: Int, startUtcMillis: Long, durationMinutes: Int): String {
        // The start time is formatted with the device's default time zone, since no zone is set on
        // the formatter, in the "yyyy-MM-dd:HH-mm" layout with a colon between date and time and
        // dashes in the time.
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd:HH-mm", java.util.Locale.US)
        val startStr = sdf.format(java.util.Date(startUtcMillis))
        return "${creds.baseUrl}/streaming/timeshift.php" +
            "?username=${java.net.URLEncoder.encode(creds.username, "UTF-8")}" +
            "&password=${java.net.URLEncoder.encode(creds.password, "UTF-8")}" +
            "&stream=$streamId&start=$startStr&duration=$durationMinutes"
    }

    /** Convert XtreamLiveStream to the app's generic Channel model. */
    fun toChannel(stream: XtreamLiveStream) = Channel(
        stream.streamId.toString(),
        stream.name,
        liveUrl(stream.streamId),
        stream.icon,
        stream.categoryId,
        stream.epgChannelId,
        if (stream.tvArchive) stream.tvArchiveDuration else 0,
    )
}
