// Part of the stub backend (stubs/backend) that stands in for the service's backend in local runs
// and tests: the tv_pairings table, served to supabase-kt as Supabase's PostgREST and Realtime
// serve it, and the portal actions that change it.
package ge.vtv.stub

import io.ktor.http.HttpStatusCode
import io.ktor.http.HttpStatusCode.Companion.BadRequest
import io.ktor.http.HttpStatusCode.Companion.NotFound
import io.ktor.http.Parameters
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import io.ktor.websocket.readText
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class Pairing(val deviceToken: String, val pairingCode: String, val expiresAt: Instant) {
    var connected = false
    var streamShortCode: String? = null
    var account: String? = null

    fun row() = buildJsonObject {
        put("device_token", deviceToken)
        put("pairing_code", pairingCode)
        put("expires_at", expiresAt.toString())
        put("connected", connected)
        put("stream_short_code", streamShortCode)
    }
}

/** What the playlist and account endpoints find for a device token. */
sealed interface Session {
    class Paired(val account: Account, val shortCode: String?) : Session
    class Refused(val status: HttpStatusCode, val message: String) : Session
}

/** A joined Realtime channel; each binding is the client's postgres_changes entry with our "id". */
private class Subscription(val socket: WebSocketSession, val topic: String, val bindings: List<JsonObject>)

private val COLUMNS = listOf("device_token" to "text", "pairing_code" to "text", "expires_at" to "text",
    "connected" to "bool", "stream_short_code" to "text")
private const val ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
private const val NO_KEY = "No API key found in request"

class Pairings(private val data: StubData) {
    private val byToken = LinkedHashMap<String, Pairing>()
    private val ended = HashSet<String>()
    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private val bindingIds = AtomicLong(30_000_000)
    private val random = SecureRandom()

    private fun <T> locked(block: () -> T): T = synchronized(this, block)

    private fun code(length: Int) = String(CharArray(length) { ALPHABET[random.nextInt(ALPHABET.length)] })

    // PostgREST: POST and GET /rest/v1/tv_pairings.

    /** An insert for a device_token that already has a record replaces that record. */
    suspend fun insert(call: ApplicationCall) {
        if (!admit(call)) return
        val body = runCatching { Json.parseToJsonElement(call.receiveText()) }.getOrNull()
        val rows = (body as? JsonArray ?: body?.let { JsonArray(listOf(it)) })?.map { it as? JsonObject }
        if (rows == null || null in rows) return call.pgError(BadRequest, "PGRST102", "Empty or invalid json")
        val tokens = rows.map { it!!["device_token"]?.jsonPrimitive?.contentOrNull }
        if (null in tokens) {
            return call.pgError(BadRequest, "23502",
                "null value in column \"device_token\" of relation \"tv_pairings\" violates not-null constraint")
        }
        val created = locked {
            tokens.map { token ->
                val code = generateSequence { code(8) }.first { c -> byToken.values.none { it.pairingCode == c } }
                val expires = Instant.now().plus(10, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS)
                ended -= token!!
                Pairing(token, code, expires).also { byToken[token] = it }.row()
            }
        }
        created.forEach { notify("INSERT", it, null) }
        if ("return=representation" in call.request.headers["Prefer"].orEmpty()) {
            val select = call.request.queryParameters["select"]
            call.json(HttpStatusCode.Created, JsonArray(created.map { it.project(select) }))
        } else {
            call.respond(HttpStatusCode.Created)
        }
    }

    suspend fun select(call: ApplicationCall) {
        if (!admit(call)) return
        val query = call.request.queryParameters
        // order, limit and offset are kept out of the filters but never applied, so rows come back
        // unsorted and unpaged, unlike PostgREST, which sorts and pages by them.
        val filters = query.entries().filter { it.key !in setOf("select", "order", "limit", "offset") }
        filters.firstOrNull { f -> COLUMNS.none { it.first == f.key } }?.let {
            return call.pgError(BadRequest, "42703", "column tv_pairings.${it.key} does not exist")
        }
        // A condition passes only as eq.value on a non-null cell; neq, gt, in, is and the other
        // PostgREST operators match no row here, where PostgREST applies them.
        val rows = locked { byToken.values.map { it.row() } }
            .filter { row -> filters.all { (column, conditions) -> conditions.all { matches(row[column], it) } } }
        call.json(HttpStatusCode.OK, JsonArray(rows.map { it.project(query["select"]) }))
    }

    private suspend fun admit(call: ApplicationCall): Boolean {
        val table = call.parameters["table"]
        when {
            // Any non-blank apikey is admitted without its value being checked, whereas the
            // Supabase API gateway refuses a key it does not know.
            call.request.headers["apikey"].isNullOrBlank() ->
                call.json(HttpStatusCode.Unauthorized, buildJsonObject { put("message", NO_KEY) })
            table != "tv_pairings" -> call.pgError(NotFound, "42P01", "relation \"public.$table\" does not exist")
            else -> return true
        }
        return false
    }

    private suspend fun ApplicationCall.pgError(status: HttpStatusCode, code: String, message: String) =
        json(status, buildJsonObject {
            put("code", code)
            put("details", JsonNull)
            put("hint", JsonNull)
            put("message", message)
        })

    /** A PostgREST condition such as "eq.abc" on one column's value. */
    private fun matches(value: JsonElement?, condition: String): Boolean =
        condition.startsWith("eq.") && (value as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content == condition.drop(3)

    private fun JsonObject.project(select: String?) =
        if (select == null || select == "*") this else JsonObject(filterKeys { it in select.split(",") })

    // Portal: the web page's side of pairing.

    suspend fun confirm(call: ApplicationCall, code: String, account: String, ready: Boolean) {
        if (account !in data.accounts) return call.error(BadRequest, "unknown account $account")
        val pairing = locked { byCode(code) } ?: return call.error(NotFound, "no pairing has the code $code")
        if (pairing.expiresAt < Instant.now()) return call.error(NotFound, "the code $code has expired")
        update(call, pairing) {
            connected = true
            this.account = account
            // Each confirmation with a ready playlist issues a new stream code.
            if (ready) streamShortCode = code(6)
        }
    }

    suspend fun ready(call: ApplicationCall, params: Parameters) {
        val pairing = find(params) ?: return call.error(NotFound, "no such pairing")
        if (!pairing.connected) return call.error(HttpStatusCode.Conflict, "the code has not been confirmed yet")
        update(call, pairing) { if (streamShortCode == null) streamShortCode = code(6) }
    }

    /** Ends the device's session: its record goes, and its playlist and account are refused. */
    suspend fun end(call: ApplicationCall, params: Parameters) {
        val pairing = find(params) ?: return call.error(NotFound, "no such pairing")
        val old = locked {
            byToken.remove(pairing.deviceToken)
            ended += pairing.deviceToken
            pairing.row()
        }
        notify("DELETE", null, old)
        call.json(HttpStatusCode.OK, buildJsonObject { put("ended", pairing.deviceToken) })
    }

    fun list() = JsonArray(locked { byToken.values.map { it.withAccount() } })

    fun session(token: String?): Session = locked {
        val pairing = token?.let { byToken[it] }
        when {
            token.isNullOrBlank() -> Session.Refused(BadRequest, "device_token is missing")
            token in ended -> Session.Refused(HttpStatusCode.Unauthorized, "the session has ended")
            pairing == null -> Session.Refused(NotFound, "unknown device")
            !pairing.connected -> Session.Refused(HttpStatusCode.Forbidden, "the device is not paired")
            else -> Session.Paired(data.accounts.getValue(pairing.account!!), pairing.streamShortCode)
        }
    }

    private fun find(params: Parameters): Pairing? =
        locked { params["device_token"]?.let { byToken[it] } ?: params["code"]?.let(::byCode) }

    /** Codes are matched as typed on the web page: any case, spaces and dashes left out. */
    private fun byCode(code: String): Pairing? {
        val wanted = code.uppercase().filter(Char::isLetterOrDigit)
        return byToken.values.firstOrNull { it.pairingCode == wanted }
    }

    private fun Pairing.withAccount() = JsonObject(row() + ("account" to JsonPrimitive(account)))

    private suspend fun update(call: ApplicationCall, pairing: Pairing, change: Pairing.() -> Unit) {
        val (old, new) = locked { pairing.row() to pairing.apply(change).row() }
        notify("UPDATE", new, old)
        call.json(HttpStatusCode.OK, locked { pairing.withAccount() })
    }

    // Realtime: the Phoenix channel protocol (vsn 1.0.0, JSON objects) at /realtime/v1/websocket.

    suspend fun realtime(socket: DefaultWebSocketServerSession) {
        if (socket.call.request.queryParameters["apikey"].isNullOrBlank()) {
            return socket.close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, NO_KEY))
        }
        try {
            for (frame in socket.incoming) {
                val message = (frame as? Frame.Text)
                    ?.let { runCatching { Json.parseToJsonElement(it.readText()).jsonObject }.getOrNull() } ?: continue
                val topic = message["topic"]?.jsonPrimitive?.contentOrNull ?: continue
                val event = message["event"]?.jsonPrimitive?.contentOrNull
                var response = JsonObject(emptyMap())
                var bindings = emptyList<JsonObject>()
                if (event == "phx_join" || event == "phx_leave") {
                    subscriptions.removeIf { it.socket == socket && it.topic == topic }
                }
                if (event == "phx_join") {
                    val config = (message["payload"] as? JsonObject)?.get("config") as? JsonObject
                    bindings = (config?.get("postgres_changes") as? JsonArray).orEmpty().map {
                        JsonObject(it.jsonObject - "id" + ("id" to JsonPrimitive(bindingIds.incrementAndGet())))
                    }
                    subscriptions += Subscription(socket, topic, bindings)
                    // supabase-kt takes a join reply for a join only when it has "postgres_changes".
                    response = buildJsonObject { put("postgres_changes", JsonArray(bindings)) }
                }
                // Heartbeats (topic "phoenix"), access_token and anything else get a plain ok.
                val reply = buildJsonObject { put("status", "ok"); put("response", response) }
                socket.send(phoenix(topic, "phx_reply", reply, message["ref"] ?: JsonNull))
                if (bindings.isNotEmpty()) {
                    socket.send(phoenix(topic, "system", buildJsonObject {
                        put("channel", topic.substringAfter("realtime:"))
                        put("extension", "postgres_changes")
                        put("message", "Subscribed to PostgreSQL")
                        put("status", "ok")
                    }, JsonNull))
                }
            }
        } finally {
            subscriptions.removeIf { it.socket == socket }
        }
    }

    private fun phoenix(topic: String, event: String, payload: JsonObject, ref: JsonElement) = Frame.Text(
        buildJsonObject {
            put("topic", topic)
            put("event", event)
            put("payload", payload)
            put("ref", ref)
        }.toString()
    )

    /** Sends a postgres_changes event to each channel that has a binding matching the change. */
    private suspend fun notify(type: String, record: JsonObject?, oldRecord: JsonObject?) {
        val row = record ?: oldRecord!!
        for (subscription in subscriptions) {
            // The filter is also tested against the old row of a DELETE, so a filtered binding
            // hears only deletes of matching rows, whereas Supabase Realtime does not filter
            // delete events.
            val ids = subscription.bindings.filter { it.matches(type, row) }.map { it["id"]!! }
            if (ids.isEmpty()) continue
            val data = buildJsonObject {
                put("schema", "public")
                put("table", "tv_pairings")
                put("commit_timestamp", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString())
                put("type", type)
                put("columns", JsonArray(COLUMNS.map { (name, kind) ->
                    buildJsonObject { put("name", name); put("type", kind) }
                }))
                record?.let { put("record", it) }
                oldRecord?.let { put("old_record", it) }
                put("errors", JsonNull)
            }
            runCatching {
                subscription.socket.send(phoenix(subscription.topic, "postgres_changes",
                    buildJsonObject { put("ids", JsonArray(ids)); put("data", data) }, JsonNull))
            }
        }
    }

    /**
     * A binding's filter is split at its first = into column and condition and judged by the
     * eq-only matches, so other operators Realtime accepts, such as neq or in, never match here.
     */
    private fun JsonObject.matches(type: String, row: JsonObject): Boolean {
        val field = { key: String -> this[key]?.jsonPrimitive?.contentOrNull }
        val filter = field("filter")
        return field("event") in setOf(type, "*") && field("schema") == "public" &&
            field("table") in setOf(null, "*", "tv_pairings") &&
            (filter == null || '=' in filter && matches(row[filter.substringBefore('=')], filter.substringAfter('=')))
    }
}
