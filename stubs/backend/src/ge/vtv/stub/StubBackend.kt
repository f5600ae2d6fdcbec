// Part of the stub backend (stubs/backend) that stands in for the service's backend in local runs
// and tests: one HTTPS server on 127.0.0.1 for all its host names, routed by path only.
package ge.vtv.stub

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.withCharset
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.engine.embeddedServer
import io.ktor.server.engine.sslConnector
import io.ktor.server.netty.Netty
import io.ktor.server.request.contentType
import io.ktor.server.request.receiveParameters
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.net.ServerSocket
import java.security.KeyStore
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPOutputStream
import kotlin.system.exitProcess
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private val PASSWORD = "changeit".toCharArray()
private const val HOST = "127.0.0.1"

/** args: the stubs/backend directory, the PKCS12 key store (alias "stub"); port from -Dstub.port. */
fun main(args: Array<String>) {
    val dir = File(args[0])
    val port = System.getProperty("stub.port")?.toInt() ?: 443
    try {
        ServerSocket(port, 1, InetAddress.getByName(HOST)).close()
    } catch (e: BindException) {
        println("stub backend: $HOST:$port is already in use, taking it for a stub that is already running")
        exitProcess(0)
    }
    val keyStore = KeyStore.getInstance("PKCS12").apply { File(args[1]).inputStream().use { load(it, PASSWORD) } }
    val data = StubData(File(dir, "data.json").readText())
    val logo = File(dir, "logo.png").readBytes()
    val server = embeddedServer(Netty, configure = {
        sslConnector(keyStore, "stub", { PASSWORD }, { PASSWORD }) {
            host = HOST
            this.port = port
        }
    }) { stubRoutes(data, Pairings(data), logo) }
    server.start(wait = false)
    println("stub backend: listening on https://$HOST:$port")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop(200, 1000) })
    Thread.currentThread().join()
}

private val failing = AtomicInteger()

private suspend fun outage(call: ApplicationCall): Boolean {
    if (failing.getAndUpdate { maxOf(it - 1, 0) } == 0) return false
    call.error(HttpStatusCode.ServiceUnavailable, "the backend is unavailable")
    return true
}

fun Application.stubRoutes(data: StubData, pairings: Pairings, logo: ByteArray) {
    install(WebSockets)
    routing {
        // Supabase: PostgREST and Realtime, as supabase-kt calls them.
        post("/rest/v1/{table}") { if (!outage(call)) pairings.insert(call) }
        get("/rest/v1/{table}") { if (!outage(call)) pairings.select(call) }
        webSocket("/realtime/v1/websocket") { pairings.realtime(this) }

        // The service's web page, where a signed-in user confirms the code shown on the TV.
        post("/portal/confirm") {
            val p = call.params()
            pairings.confirm(call, p["code"].orEmpty(), p["account"] ?: "demo", p["ready"] != "false")
        }
        post("/portal/ready") { pairings.ready(call, call.params()) }
        post("/portal/end") { pairings.end(call, call.params()) }
        get("/portal/pairings") { call.json(HttpStatusCode.OK, pairings.list()) }
        // Not the service's: makes the next N Supabase REST requests fail, as a backend outage.
        post("/stub/outage") {
            failing.set(call.params()["requests"]?.toInt() ?: 1)
            call.json(HttpStatusCode.OK, buildJsonObject { put("failing", failing.get()) })
        }

        get("/api/tv/playlist") {
            when (val found = pairings.session(call.request.queryParameters["device_token"])) {
                is Session.Refused -> call.error(found.status, found.message)
                is Session.Paired -> when {
                    found.account.status != "active" -> call.error(HttpStatusCode.Forbidden, "subscription expired")
                    found.shortCode == null -> call.error(HttpStatusCode.Conflict, "playlist is not ready yet")
                    else -> call.respondText(data.m3u(found.account.guide), ContentType("audio", "x-mpegurl").withCharset(Charsets.UTF_8))
                }
            }
        }
        get("/api/tv/account") {
            when (val found = pairings.session(call.request.queryParameters["device_token"])) {
                is Session.Refused -> call.error(found.status, found.message)
                is Session.Paired -> call.json(HttpStatusCode.OK, found.account.json())
            }
        }

        get("/epg/guide.xml") {
            call.respondText(data.guide(), ContentType.Application.Xml.withCharset(Charsets.UTF_8))
        }
        get("/epg/guide.xml.gz") {
            val bytes = ByteArrayOutputStream().also { out ->
                GZIPOutputStream(out).use { it.write(data.guide().toByteArray()) }
            }.toByteArray()
            call.respondBytes(bytes, ContentType.Application.GZip)
        }

        get("/player_api.php") {
            val q = call.request.queryParameters
            val (status, body) = data.xtream(q["username"], q["password"], q["action"], q["category_id"])
            call.json(status, body)
        }

        get("/logos/{name}") {
            if (call.parameters["name"]!!.endsWith(".png")) call.respondBytes(logo, ContentType.Image.PNG)
            else call.respond(HttpStatusCode.NotFound)
        }
    }
}

/** Query parameters, and the form body's when there is one. */
suspend fun ApplicationCall.params(): Parameters {
    val form = if (request.contentType().match(ContentType.Application.FormUrlEncoded)) receiveParameters()
    else Parameters.Empty
    return Parameters.build { appendAll(request.queryParameters); appendAll(form) }
}

suspend fun ApplicationCall.json(status: HttpStatusCode, body: JsonElement) =
    respondText(body.toString(), ContentType.Application.Json.withCharset(Charsets.UTF_8), status)

suspend fun ApplicationCall.error(status: HttpStatusCode, message: String) =
    json(status, buildJsonObject { put("error", message) })
