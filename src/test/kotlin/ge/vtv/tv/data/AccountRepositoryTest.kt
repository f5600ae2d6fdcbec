/*
 * Checks how `AccountRepository.loadAccount` maps the stub backend's account answers into
 * `AccountSummary`. Each case pairs a fresh session through `TvAuthRepository`, binds it to a
 * named stub account with `portal("confirm", ...)` and loads the summary by device token. Expected
 * dates are built relative to today in UTC, matching the stub's relative dates.
 */
package ge.vtv.tv.data

import ge.vtv.tv.portal
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {
    private val repository = AccountRepository()
    private val today = LocalDate.now(ZoneOffset.UTC)

    /**
     * Midnight UTC `offset` days from today in ISO form: `day(-7)` is midnight seven days before
     * today, with a "Z" suffix.
     */
    private fun day(offset: Long) = "${today.plusDays(offset)}T00:00:00Z"

    /**
     * The pairing code must be confirmed before `loadAccount`, otherwise the token is not tied to
     * any account.
     */
    private suspend fun account(name: String): AccountSummary? {
        val session = TvAuthRepository(RuntimeEnvironment.getApplication()).createSession()
        portal("confirm", "code" to session.pairingCode, "account" to name)
        return repository.loadAccount(session.deviceToken)
    }

    @Test
    fun demoAccount() = runBlocking {
        assertEquals(
            AccountSummary(
                "active", "სრული პაკეტი", day(-7), day(23), 23, 3, false,
                "გადადი პრემიუმზე", "ყველა არხი და 14 დღის არქივი", "https://streamly.example/upgrade",
            ),
            account("demo"),
        )
    }

    @Test
    fun defaultsAndNoUpgradeWithoutAnUpgradeObject() = runBlocking {
        // "upgrade" is a plain text here.
        assertEquals(
            AccountSummary("active", "Streamly IPTV", day(-3), day(27), 27, 1, false, null, null, null),
            account("basic"),
        )
        // No "upgrade" at all.
        assertEquals(
            AccountSummary("expired", "საბაზისო პაკეტი", day(-40), day(-10), 0, 1, false, null, null, null),
            account("expired"),
        )
    }

    @Test
    fun aNullAccountIsNone() = runBlocking {
        // An account that is explicitly null comes back as null rather than as an exception.
        assertEquals(null, account("unassigned"))
    }

    @Test
    fun unknownTokenThrows() {
        // A non-success response throws `IllegalStateException` whose message is "HTTP <status>:
        // <body>".
        val error = assertThrows(IllegalStateException::class.java) { runBlocking { repository.loadAccount("unknown") } }
        assertEquals("""HTTP 404: {"error":"unknown device"}""", error.message)
    }
}
