/*
 * Fetches a device's account summary over HTTPS and maps the JSON into AccountSummary. loadAccount
 * builds the query, calls the blocking httpJson on the IO dispatcher, then reads the "account" and
 * optional "upgrade" objects. Callers get a summary, null, or an exception.
 */
package ge.vtv.tv.data

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class AccountRepository {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun loadAccount(deviceToken: String): AccountSummary? = withContext(Dispatchers.IO) {
        // Encoding stops characters such as '&' or '+' in the token from splitting or altering the
        // query.
        val encoded = URLEncoder.encode(deviceToken, "UTF-8")
        val obj = httpJson("/api/tv/account?device_token=$encoded")
        // A missing or non-object "account" gives null, while a non-2xx status or malformed body
        // still throws from httpJson.
        val account = obj["account"] as? JsonObject ?: return@withContext null
        val upgrade = obj["upgrade"] as? JsonObject
        // Missing fields fall back to status "active" and one device, and isFullPackage is true
        // only when the content is exactly "true".
        AccountSummary(
            status = account["status"]?.jsonPrimitive?.contentOrNull ?: "active",
            packageName = account["package_name"]?.jsonPrimitive?.contentOrNull ?: "Streamly IPTV",
            startsAt = account["starts_at"]?.jsonPrimitive?.contentOrNull,
            endsAt = account["ends_at"]?.jsonPrimitive?.contentOrNull,
            daysRemaining = account["days_remaining"]?.jsonPrimitive?.intOrNull,
            maxDevices = account["max_devices"]?.jsonPrimitive?.intOrNull ?: 1,
            isFullPackage = account["is_full_package"]?.jsonPrimitive?.contentOrNull == "true",
            upgradeTitle = upgrade?.get("title")?.jsonPrimitive?.contentOrNull,
            upgradeDescription = upgrade?.get("description")?.jsonPrimitive?.contentOrNull,
            upgradeUrl = upgrade?.get("url")?.jsonPrimitive?.contentOrNull,
        )
    }

    private fun httpJson(path: String): JsonObject {
        val url = URL("https://streamly.example$path")
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 15000
            readTimeout = 15000
            setRequestProperty("Accept", "application/json")
            setRequestProperty("User-Agent", "Streamly-Android")
        }
        val code = connection.responseCode
        // Error responses are read from errorStream so their body ends up in the exception
        // message, and a null stream gives an empty body.
        val stream = if (code in 200..299) connection.inputStream else connection.errorStream
        val body = stream?.bufferedReader()?.use { it.readText() } ?: ""
        // The query string carries the device token, so it is left out of the log
        Log.d("STREAMLY_ACCOUNT", "GET ${path.substringBefore('?')} -> $code")
        if (code !in 200..299) throw IllegalStateException("HTTP $code: $body")
        // A top-level array or primitive fails this cast.
        return json.parseToJsonElement(body) as JsonObject
    }
}
