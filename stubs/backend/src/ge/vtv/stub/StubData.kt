// Part of the stub backend (stubs/backend) that stands in for the service's backend in local runs
// and tests: the channels, accounts and Xtream login of data.json, and what is made of them.
package ge.vtv.stub

import io.ktor.http.HttpStatusCode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

const val BASE = "https://tvservice.example"

class Channel(val id: String, val name: String, val group: String, val catchupDays: Int?, val catchupSource: String?) {
    val logo get() = "$BASE/logos/$id.png"
}

class Account(private val spec: JsonObject?, private val upgrade: JsonElement?, val guide: Boolean) {
    val status = spec?.get("status")?.jsonPrimitive?.contentOrNull ?: "active"

    /** The account's fields as data.json gives them; dates are counted from today. */
    fun json(): JsonObject {
        val today = LocalDate.now(ZoneOffset.UTC)
        val day = { d: LocalDate -> d.atStartOfDay().toInstant(ZoneOffset.UTC).toString() }
        return buildJsonObject {
            if (spec == null) put("account", JsonNull) else putJsonObject("account") {
                for ((key, value) in spec) when (key) {
                    "started_days_ago" -> put("starts_at", day(today.minusDays(value.jsonPrimitive.long)))
                    "days_remaining" -> {
                        put("ends_at", day(today.plusDays(value.jsonPrimitive.long)))
                        put("days_remaining", maxOf(value.jsonPrimitive.int, 0))
                    }
                    else -> put(key, value)
                }
            }
            upgrade?.let { put("upgrade", it) }
        }
    }
}

class StubData(text: String) {
    private val root = Json.parseToJsonElement(text).jsonObject
    val channels = (root["channels"] as JsonArray).map {
        val c = it.jsonObject
        Channel(c.string("id"), c.string("name"), c.string("group"),
            c["catchup_days"]?.jsonPrimitive?.intOrNull, c["catchup_source"]?.jsonPrimitive?.contentOrNull)
    }
    val accounts = root["accounts"]!!.jsonObject.mapValues { (_, a) ->
        val spec = a.jsonObject
        Account(spec["account"] as? JsonObject, spec["upgrade"], spec["guide"]?.jsonPrimitive?.booleanOrNull != false)
    }
    private val xtreamUser = root["xtream"]!!.jsonObject.string("username")
    private val xtreamPassword = root["xtream"]!!.jsonObject.string("password")
    private val groups = channels.map { it.group }.distinct()

    fun m3u(guide: Boolean) = buildString {
        append(if (guide) "#EXTM3U url-tvg=\"$BASE/epg/guide.xml.gz\"\n" else "#EXTM3U\n")
        for (c in channels) {
            append("#EXTINF:-1 tvg-id=\"${c.id}\" tvg-logo=\"${c.logo}\" group-title=\"${c.group}\"")
            c.catchupDays?.let { append(" catchup=\"default\" catchup-days=\"$it\"") }
            c.catchupSource?.let { append(" catchup-source=\"$it\"") }
            append(",${c.name}\n$BASE/live/${c.id}.m3u8\n")
        }
    }

    /** XMLTV with one-hour programmes covering 6 hours either side of now, made afresh at each call. */
    fun guide(now: Instant = Instant.now()) = buildString {
        val time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss +0000").withZone(ZoneOffset.UTC)
        val first = now.truncatedTo(ChronoUnit.HOURS).minus(6, ChronoUnit.HOURS)
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stub-backend\">\n")
        for (c in channels) {
            append("  <channel id=\"${xml(c.id)}\"><display-name>${xml(c.name)}</display-name>")
            append("<icon src=\"${c.logo}\"/></channel>\n")
        }
        channels.forEachIndexed { n, c ->
            for (slot in 0..12) {
                val start = first.plus(slot.toLong(), ChronoUnit.HOURS)
                val title = TITLES[((start.epochSecond / 3600 + n) % TITLES.size).toInt()]
                append("  <programme start=\"${time.format(start)}\" stop=\"${time.format(start.plusSeconds(3600))}\"")
                append(" channel=\"${xml(c.id)}\"><title>${xml(title)}</title>")
                append("<desc>${xml("$title — ${c.name}")}</desc></programme>\n")
            }
        }
        append("</tv>\n")
    }

    /** The Xtream Codes player API: the status and JSON answer for one request. */
    fun xtream(user: String?, password: String?, action: String?, categoryId: String?):
        Pair<HttpStatusCode, JsonElement> {
        val denied = buildJsonObject { putJsonObject("user_info") { put("auth", 0) } }
        if (user != xtreamUser || password != xtreamPassword) {
            return (if (action == null) HttpStatusCode.OK else HttpStatusCode.Unauthorized) to denied
        }
        val category = { c: Channel -> (groups.indexOf(c.group) + 1).toString() }
        return HttpStatusCode.OK to when (action) {
            null -> login(user)
            "get_live_categories" -> buildJsonArray {
                groups.forEachIndexed { i, g ->
                    add(buildJsonObject {
                        put("category_id", "${i + 1}")
                        put("category_name", clean(g))
                        put("parent_id", 0)
                    })
                }
            }
            "get_live_streams" -> JsonArray(channels.withIndex()
                .filter { categoryId == null || category(it.value) == categoryId }
                .map { (i, c) ->
                    buildJsonObject {
                        put("num", i + 1)
                        put("name", c.name)
                        put("stream_type", "live")
                        put("stream_id", i + 1)
                        put("stream_icon", c.logo)
                        put("epg_channel_id", c.id)
                        put("category_id", category(c))
                        put("tv_archive", if (c.catchupDays != null) 1 else 0)
                        put("tv_archive_duration", c.catchupDays ?: 0)
                    }
                })
            else -> JsonArray(emptyList())
        }
    }

    private fun login(user: String) = buildJsonObject {
        val now = Instant.now()
        // user_info and server_info are built from fixed values: expiry 30 days after and creation
        // 7 days before now, no active connections, one allowed, and a set url, ports and zone
        // whatever host served the request, where an Xtream Codes panel reports the line's and the
        // server's own.
        putJsonObject("user_info") {
            put("username", user)
            put("password", xtreamPassword)
            put("message", "")
            put("auth", 1)
            put("status", "Active")
            put("exp_date", "${now.epochSecond + 30 * 86400}")
            put("is_trial", "0")
            put("active_cons", "0")
            put("created_at", "${now.epochSecond - 7 * 86400}")
            put("max_connections", "1")
            put("allowed_output_formats", buildJsonArray { add("m3u8"); add("ts") })
        }
        putJsonObject("server_info") {
            put("url", "xtream.example")
            put("port", "80")
            put("https_port", "443")
            put("server_protocol", "https")
            put("rtmp_port", "0")
            put("timezone", "Asia/Tbilisi")
            put("timestamp_now", now.epochSecond)
            put("time_now", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(now))
        }
    }
}

private val TITLES = listOf("ახალი ამბები", "დილის შოუ", "დოკუმენტური ფილმი", "სპორტის საათი",
    "მუსიკალური საღამო", "ტოქ-შოუ", "ამინდი", "სერიალი")

private fun JsonObject.string(key: String) = this[key]!!.jsonPrimitive.content

private fun clean(group: String) = group.replace(Regex("\\s+"), " ").trim().trim('"', '\'')

private fun xml(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
