/*
 * Drives a TV device's sign-in and publishes each step as an AuthUiState through a StateFlow. On
 * creation it first checks a stored session with the repository; if that fails it creates a
 * pairing session and shows its code and QR content. Two child coroutines then report activation
 * side by side: a repository listener and a fixed-interval poll. Both feed handleResult, where the
 * activated flag lets only the first result with a stream code be saved and shown.
 */
package ge.vtv.tv.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import ge.vtv.tv.data.ActivatedSession
import ge.vtv.tv.data.PairingSession
import ge.vtv.tv.data.TvAuthRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AuthViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = TvAuthRepository(application)

    private val _state = MutableStateFlow<AuthUiState>(AuthUiState.Loading)
    val state: StateFlow<AuthUiState> = _state.asStateFlow()

    /**
     * Marked volatile so a write from one coroutine is seen by reads on other threads. Both entry
     * points reset it to false so that a new attempt can activate again.
     */
    @Volatile
    private var activated = false

    /** The running pairing's listener and polling loop; cancelled on activation or a new pairing. */
    private var pairingJob: Job? = null

    init {
        resumeStoredSessionOrStartPairing()
    }

    /**
     * Public so it can be called again after init; each call restarts from Loading.
     */
    fun resumeStoredSessionOrStartPairing() {
        _state.value = AuthUiState.Loading
        activated = false

        viewModelScope.launch {
            val stored = repository.loadStoredSession()
            if (stored != null) {
                try {
                    val active = repository.pollStatus(stored.deviceToken)
                    // A null or blank stream code from the server clears the stored session and
                    // falls back to fresh pairing. A check that cannot be made resumes the stored
                    // session as it is.
                    if (active?.streamShortCode?.isNotBlank() == true) {
                        handleResult(active)
                        return@launch
                    } else {
                        repository.clearStoredSession()
                    }
                } catch (cancelled: CancellationException) {
                    // Cancellation is rethrown so that a cleared scope stops here, rather than
                    // being handled like a failed check that resumes the stored session.
                    throw cancelled
                } catch (_: Throwable) {
                    // Rebuilds the session from the stored token and code, so a failed check still
                    // leads to Activated.
                    handleResult(ActivatedSession(stored.deviceToken, stored.streamShortCode))
                    return@launch
                }
            }
            startPairing()
        }
    }

    fun startPairing() {
        _state.value = AuthUiState.Loading
        activated = false

        // Cancelling the previous job stops its listener and poller, so they cannot report results
        // for an older device token.
        pairingJob?.cancel()
        pairingJob = viewModelScope.launch {
            try {
                val session: PairingSession = repository.createSession()
                val qrContent = "https://tv-pairing.example/pair?code=${session.pairingCode}"
                _state.value = AuthUiState.AwaitingPairing(
                    pairingCode = session.pairingCode,
                    qrContent = qrContent,
                )

                // Listen for activation results delivered by the repository.
                launch {
                    try {
                        repository.listenForActivation(session.deviceToken).collect { result ->
                            handleResult(result)
                        }
                    } catch (_: Throwable) {
                        // Ignore; the polling loop below remains as fallback.
                    }
                }

                // Poll at a fixed interval until the device is activated.
                launch {
                    // With a 5,000 ms interval, the first poll happens 5 s after the pairing code
                    // is shown.
                    while (isActive && !activated) {
                        delay(PAIRING_POLL_INTERVAL_MS)
                        // Checked again after the delay because the listener may have activated
                        // the device while this loop slept.
                        if (activated) break
                        try {
                            repository.pollStatus(session.deviceToken)?.let { result ->
                                handleResult(result)
                            }
                        } catch (_: Throwable) {
                            // Ignore failures and keep polling.
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // This is reached when creating the session fails. The built-in text is used when
                // the throwable has no message.
                _state.value = AuthUiState.Error(
                    throwable.message ?: "\u10e3\u10ea\u10dc\u10dd\u10d1\u10d8 \u10e8\u10d4\u10ea\u10d3\u10dd\u10db\u10d0",
                )
            }
        }
    }

    private fun handleResult(result: ActivatedSession) {
        // Later or duplicate results from the second source are dropped.
        if (activated) return

        if (result.streamShortCode.isNotBlank()) {
            activated = true
            // Cancellation is cooperative, and nothing below suspends. So when handleResult runs
            // inside the cancelled poller or listener, the save and the state update still finish.
            pairingJob?.cancel()
            repository.saveSession(result)
            _state.value = AuthUiState.Activated(
                deviceToken = result.deviceToken,
                streamShortCode = result.streamShortCode,
            )
        } else if (_state.value !is AuthUiState.ConnectedPending) {
            _state.value = AuthUiState.ConnectedPending
        }
    }

    companion object {
        private const val PAIRING_POLL_INTERVAL_MS = 5_000L
    }
}
