package ge.vtv.tv.auth

/**
 * Closed set of authentication screen states, from loading through pairing-code display and
 * pending connection, to activation with a device token, or an error.
 */
sealed interface AuthUiState {
  data object Loading : AuthUiState

  data class AwaitingPairing(val pairingCode: String, val qrContent: String) : AuthUiState
  data object ConnectedPending : AuthUiState

  data class Activated(
    val deviceToken: String,
    val streamShortCode: String,
  ) : AuthUiState

  data class Error(val message: String) : AuthUiState
}
