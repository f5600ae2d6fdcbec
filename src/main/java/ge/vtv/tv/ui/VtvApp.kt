/*
 * Shows exactly one screen, chosen by a single remembered route. Authentication moves to Home with
 * the token and short code. Home's play callback opens Player, which copies those values. Back in
 * Player rebuilds Home from them.
 */
package ge.vtv.tv.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import ge.vtv.tv.auth.AuthScreen
import ge.vtv.tv.player.PlayerScreen
import ge.vtv.tv.ui.device.DeviceProfile
import ge.vtv.tv.ui.device.rememberDeviceProfile
import ge.vtv.tv.ui.home.HomeScreen
import ge.vtv.tv.ui.theme.VtvTheme

@Composable
fun VtvApp() {
    val deviceProfile = rememberDeviceProfile()
    // Worked out once, outside the theme, and handed to all three screens as a plain flag.
    val isTelevision = deviceProfile == DeviceProfile.Television

    VtvTheme {
        // Starts at Auth. Plain remember keeps the route across recompositions but not across
        // activity recreation.
        var route by remember { mutableStateOf<Route>(Route.Auth) }
        // Copying the delegated var into a val allows the smart casts that each branch needs to
        // read its fields.
        when (val currentRoute = route) {
            Route.Auth -> {
                AuthScreen(
                    isTelevision = isTelevision,
                    onActivated = { deviceToken, shortCode ->
                        route = Route.Home(deviceToken, shortCode)
                    },
                )
            }

            is Route.Home -> {
                HomeScreen(
                    deviceToken = currentRoute.deviceToken,
                    streamShortCode = currentRoute.streamShortCode,
                    isTelevision = isTelevision,
                    onPlay = { channel, programmes ->
                        route = Route.Player(
                            channel = channel,
                            programmes = programmes,
                            deviceToken = currentRoute.deviceToken,
                            streamShortCode = currentRoute.streamShortCode,
                        )
                    },
                )
            }

            is Route.Player -> {
                // Registered only while Player is shown. It rebuilds Home from the Player route's
                // token and short code, because no earlier Home route is kept.
                BackHandler {
                    route = Route.Home(
                        deviceToken = currentRoute.deviceToken,
                        streamShortCode = currentRoute.streamShortCode,
                    )
                }
                PlayerScreen(
                    channel = currentRoute.channel,
                    programmes = currentRoute.programmes,
                    isTelevision = isTelevision,
                )
            }
        }
    }
}
