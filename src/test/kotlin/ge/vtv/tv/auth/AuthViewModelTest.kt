/*
 * Tests AuthViewModel against the stub backend under Robolectric, stepping the main looper's clock
 * and recording each distinct state. The first test confirms a code while its playlist is not
 * ready, checks that the pending state appears once, then readies it and confirms again to show
 * that the first activation holds and is stored. The second stores a session, clears a view model
 * in the middle of its check, then makes the backend fail, and checks that neither step loses the
 * stored session.
 */
package ge.vtv.tv.auth

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import ge.vtv.tv.data.TvAuthRepository
import ge.vtv.tv.portal
import ge.vtv.tv.stubPost
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The view model is lazy, so it is built only when a test first reads it. The second test
     * relies on this by saving a session before then.
     */
    private val viewModel by lazy { AuthViewModel(application) }
    /**
     * This is the same preferences file that TvAuthRepository writes, read directly to check what
     * was persisted.
     */
    private val prefs = application.getSharedPreferences("vtv_tv_session", Context.MODE_PRIVATE)
    private val states = mutableListOf<AuthUiState>()

    /** Runs the app's clock (12 s of it at most, so polling runs twice) while recording the states. */
    private fun run(until: (AuthUiState) -> Boolean = { false }) {
        // 60 rounds of 200 ms of looper time make 12 s. The real 50 ms sleep in each round gives
        // work on other threads wall-clock time to finish.
        repeat(60) {
            // A state is recorded only when it differs from the last one recorded, so counting a
            // state counts the separate times it was entered.
            if (states.lastOrNull() != viewModel.state.value) states += viewModel.state.value
            // The condition is checked before idling, so a state already reached stops the loop
            // without advancing the clock further.
            if (until(viewModel.state.value)) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
    }

    @Test
    fun aBlankCodeIsPendingOnceAndTheFirstCodeWins() {
        // Waits until the view model shows its first pairing code.
        run { it is AuthUiState.AwaitingPairing }
        val code = (viewModel.state.value as AuthUiState.AwaitingPairing).pairingCode

        // ready=false confirms the code on the portal without the ready step, and the view model
        // should show that as ConnectedPending.
        portal("confirm", "code" to code, "ready" to "false")
        // With the default condition the loop never stops early, so the full 12 s passes.
        run()
        assertEquals(AuthUiState.ConnectedPending, viewModel.state.value)
        // Polls seen during the 12 s all returned the pending answer, yet the state was entered
        // only once.
        assertEquals(1, states.count { it == AuthUiState.ConnectedPending })

        portal("ready", "code" to code)
        run { it is AuthUiState.Activated }
        val activated = viewModel.state.value as AuthUiState.Activated
        // A second confirmation after activation must not create another Activated state or change
        // the one already held.
        portal("confirm", "code" to code)
        run()
        assertEquals(activated, viewModel.state.value)
        assertEquals(1, states.count { it is AuthUiState.Activated })
        // The short code that was persisted must match the one that activated.
        assertEquals(activated.streamShortCode, prefs.getString("stream_short_code", null))
    }

    @Test
    fun aStoredSessionOutlivesACancelledOrFailedCheck() {
        // The repository is used directly to build a real activated session before any view model
        // exists.
        val repository = TvAuthRepository(application)
        val stored = runBlocking {
            val session = repository.createSession()
            portal("confirm", "code" to session.pairingCode)
            // !! fails the test if a poll made right after confirming does not see the activation.
            repository.pollStatus(session.deviceToken)!!
        }
        repository.saveSession(stored)

        // The screen goes away while the status check is under way.
        val store = ViewModelStore()
        // Getting the view model through a fresh store creates it and starts its check. Clearing
        // the store at once cancels the view model's scope during that check.
        ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory(application))[AuthViewModel::class.java]
        store.clear()
        // One second of looper time lets any work left over from the cancellation run before the
        // preferences are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(stored.streamShortCode, prefs.getString("stream_short_code", null))

        // The backend cannot be reached for the check.
        stubPost("stub/outage", "requests" to "1")
        // This creates the lazy view model, after the outage has been set up.
        run { it is AuthUiState.Activated }
        // Activated holds exactly the stored token and code, so the stored session survived the
        // failed check.
        assertEquals(AuthUiState.Activated(stored.deviceToken, stored.streamShortCode), viewModel.state.value)
        assertEquals(stored.streamShortCode, prefs.getString("stream_short_code", null))
    }
}
