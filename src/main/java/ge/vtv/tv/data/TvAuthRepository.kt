/*
 * Creates, checks and stores this device's pairing with an account. createSession inserts a random
 * device token into the pairing table and returns the code and expiry that come back with the row.
 * The caller then either polls pollStatus or collects listenForActivation. Both of these turn a
 * row into an ActivatedSession only once its connected flag is true. saveSession writes an
 * activated session to preferences, and loadStoredSession reads it back only when both the token
 * and the short code are present.
 */
package ge.vtv.tv.data

import android.content.Context
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.filter.FilterOperator
import io.github.jan.supabase.realtime.PostgresAction
import io.github.jan.supabase.realtime.channel
import io.github.jan.supabase.realtime.postgresChangeFlow
import io.github.jan.supabase.realtime.realtime
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.kotlincrypto.SecureRandom

/**
 * Pairs this device with an account through the service's Supabase backend, and keeps the
 * activated session in the app's SharedPreferences.
 */
class TvAuthRepository(context: Context) {
    /**
     * The application context is used so that no Activity is held. clearStoredSession wipes every
     * key in this file, not only the two written here.
     */
    private val prefs = context.applicationContext.getSharedPreferences("vtv_tv_session", Context.MODE_PRIVATE)
    /**
     * This is a getter, so each use reads SupabaseClientProvider.client anew instead of capturing
     * it at construction.
     */
    private val client get() = SupabaseClientProvider.client
    /**
     * Supplies the random bytes of each new device token, and that token is what the pairing row
     * is looked up by.
     */
    private val random = SecureRandom()

    fun loadStoredSession(): StoredTvSession? {
        val token = prefs.getString(KEY_DEVICE_TOKEN, null)
        val code = prefs.getString(KEY_STREAM_SHORT_CODE, null)
        // A missing, empty or whitespace-only value for either key means no stored session at all.
        if (token.isNullOrBlank() || code.isNullOrBlank()) return null
        return StoredTvSession(token, code)
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences change at once, so a
     * loadStoredSession call right afterwards sees the new values.
     */
    fun saveSession(session: ActivatedSession) {
        prefs.edit()
            .putString(KEY_DEVICE_TOKEN, session.deviceToken)
            .putString(KEY_STREAM_SHORT_CODE, session.streamShortCode)
            .apply()
    }

    fun clearStoredSession() {
        prefs.edit().clear().apply()
    }

    /** Registers a new device token; the backend answers with its pairing code and expiry. */
    suspend fun createSession(): PairingSession {
        // 32 random bytes become 64 lowercase hex characters. %02x formats a negative byte as
        // unsigned, so -1 becomes "ff" and 10 becomes "0a".
        val deviceToken = random.nextBytesOf(32).joinToString("") { "%02x".format(it) }
        // select() asks for the inserted row back, so the pairing_code and expires_at that the
        // backend supplies arrive in the same call.
        val record = client.from(TABLE)
            .insert(buildJsonObject { put(COLUMN_DEVICE_TOKEN, deviceToken) }) { select() }
            .decodeSingle<JsonObject>()
        // If pairing_code or expires_at is missing or null, it becomes an empty string rather than
        // an error.
        return PairingSession(
            deviceToken = deviceToken,
            pairingCode = record.text("pairing_code").orEmpty(),
            expiresAt = record.text("expires_at").orEmpty(),
        )
    }

    /** The device's pairing record: null until an account confirms the code. */
    suspend fun pollStatus(deviceToken: String): ActivatedSession? =
        client.from(TABLE)
            .select { filter { eq(COLUMN_DEVICE_TOKEN, deviceToken) } }
            .decodeSingleOrNull<JsonObject>()
            ?.toActivatedSession()

    /** Changes of the device's pairing record as the backend reports them. */
    fun listenForActivation(deviceToken: String): Flow<ActivatedSession> = flow {
        // The channel name includes the device token, so listeners for different devices use
        // different channels.
        val channel = client.channel("tv-pairing-$deviceToken")
        // The change flow is declared before subscribe, so the subscription covers it. Only UPDATE
        // events on the row with this device_token are delivered.
        val changes = channel.postgresChangeFlow<PostgresAction.Update>(schema = "public") {
            table = TABLE
            filter(COLUMN_DEVICE_TOKEN, FilterOperator.EQ, deviceToken)
        }
        channel.subscribe()
        try {
            // mapNotNull drops updates whose row is not yet connected or lacks a token. The flow
            // keeps running until its collector is cancelled.
            emitAll(changes.mapNotNull { it.record.toActivatedSession() })
        } finally {
            // NonCancellable lets the suspending removal finish even when the collector's
            // cancellation ended emitAll. Without it, the call would throw at once in the
            // cancelled coroutine and the channel would stay subscribed.
            withContext(NonCancellable) { client.realtime.removeChannel(channel) }
        }
    }

    /**
     * An absent key or a JSON null gives null, and a number gives its literal text, so 42 gives
     * "42". A nested object or array throws instead.
     */
    private fun JsonObject.text(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull

    private fun JsonObject.toActivatedSession(): ActivatedSession? {
        // A missing or null connected field, or false, means the account has not confirmed yet, so
        // there is no session.
        if (this["connected"]?.jsonPrimitive?.booleanOrNull != true) return null
        return ActivatedSession(
            deviceToken = text(COLUMN_DEVICE_TOKEN) ?: return null,
            streamShortCode = text("stream_short_code").orEmpty(),
        )
    }

    /**
     * The COLUMN constant names a backend column and the KEY constants name preference entries.
     * Two of them hold the same text but serve different stores.
     */
    private companion object {
        const val TABLE = "tv_pairings"
        const val COLUMN_DEVICE_TOKEN = "device_token"
        const val KEY_DEVICE_TOKEN = "device_token"
        const val KEY_STREAM_SHORT_CODE = "stream_short_code"
    }
}
