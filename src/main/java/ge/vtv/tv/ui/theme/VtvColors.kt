/*
 * Holds the app's fixed palette as ARGB constants, whose top byte is alpha; the glass colors reuse
 * the Surface and SurfaceElevated tones at alpha 0xCC and 0xE6, about 80% and 90% opaque.
 */
package ge.vtv.tv.ui.theme

import androidx.compose.ui.graphics.Color

object VtvColors {
    val Background = Color(0xFF050508)
    val Surface = Color(0xFF0E0E14)
    val SurfaceElevated = Color(0xFF18181B)
    val Foreground = Color(0xFFFAFAFA)
    val Muted = Color(0xFFA1A1AA)
    val AccentCyan = Color(0xFF22D3EE)
    val AccentBlue = Color(0xFF3B82F6)
    val AccentEmerald = Color(0xFF34D399)
    val AccentViolet = Color(0xFF8B5CF6)
    val PrimaryStart = Color(0xFF0891B2)
    val PrimaryEnd = Color(0xFF2563EB)

    /** Translucent panel fill */
    val GlassSurface: Color = Color(0xCC0E0E14)

    /** Slightly stronger glass for focused cards */
    val GlassSurfaceElevated: Color = Color(0xE618181B)
}
