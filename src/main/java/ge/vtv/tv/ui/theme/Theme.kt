/*
 * Builds a dark TV Material color scheme from the VtvColors palette and provides VtvTheme, which
 * applies it so that composables inside its content read these colors through MaterialTheme.
 */
package ge.vtv.tv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.ColorScheme
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.darkColorScheme

/**
 * Roles not named here keep the darkColorScheme defaults, and onPrimary is a near-black tone drawn
 * over the cyan primary.
 */
private val VtvDarkScheme: ColorScheme = darkColorScheme(
    primary = VtvColors.AccentCyan,
    onPrimary = Color(0xFF00141A),
    secondary = VtvColors.AccentBlue,
    background = VtvColors.Background,
    onBackground = VtvColors.Foreground,
    surface = VtvColors.Surface,
    onSurface = VtvColors.Foreground,
    surfaceVariant = VtvColors.SurfaceElevated,
    border = Color(0x1AFFFFFF),
)

@Composable
fun VtvTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = VtvDarkScheme,
        content = content,
    )
}
