package ge.vtv.tv.auth

import android.content.Context
import android.os.Looper
import ge.vtv.tv.portal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    private val application = RuntimeEnvironment.getApplication()
    private val viewModel = AuthViewModel(application)
    private val states = mutableListOf<AuthUiState>()

    /** Runs the app's clock (12 s of it at most, so polling runs twice) while recording the states. */
    private fun run(until: (AuthUiState) -> Boolean = { false }) {
        repeat(60) {
            if (states.lastOrNull() != viewModel.state.value) states += viewModel.state.value
            if (until(viewModel.state.value)) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
    }

    @Test
    fun aBlankCodeIsPendingOnceAndTheFirstCodeWins() {
        run { it is AuthUiState.AwaitingPairing }
        val code = (viewModel.state.value as AuthUiState.AwaitingPairing).pairingCode

        portal("confirm", "code" to code, "ready" to "false")
        run()
        assertEquals(AuthUiState.ConnectedPending, viewModel.state.value)
        assertEquals(1, states.count { it == AuthUiState.ConnectedPending })

        portal("ready", "code" to code)
        run { it is AuthUiState.Activated }
        val activated = viewModel.state.value as AuthUiState.Activated
        portal("confirm", "code" to code)
        run()
        assertEquals(activated, viewModel.state.value)
        assertEquals(1, states.count { it is AuthUiState.Activated })
        val stored = application.getSharedPreferences("vtv_tv_session", Context.MODE_PRIVATE)
        assertEquals(activated.streamShortCode, stored.getString("stream_short_code", null))
    }
}
