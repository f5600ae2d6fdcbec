/*
 * Default colors, text styles, sizes, paddings, shape and elevation for a dialog. The color and
 * text-style getters are composable, so they read MaterialTheme at each call and follow whatever
 * theme is in scope. The dp and padding values are fixed constants.
 */
package com.google.jetstream.tvmaterial

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.MaterialTheme

/** Default values used by [StandardDialog] */
object StandardDialogDefaults {

  /**
   * Alpha multiplier used by textStyle, so body text draws at 0.8 of the ambient content color's
   * opacity.
   */
  private const val TextColorOpacity = 0.8f

  /**
   * This is a composable getter rather than a stored value, so each read resolves against the
   * current theme instead of caching one color.
   */
  val containerColor: Color
    @Composable get() = MaterialTheme.colorScheme.inverseOnSurface

  /**
   * Width bounds for the dialog are 280 to 560 dp.
   */
  internal val dialogMinWidth = 280.dp
  internal val dialogMaxWidth = 560.dp

  val iconContentColor: Color
    @Composable get() = MaterialTheme.colorScheme.secondary

  val titleContentColor: Color
    @Composable get() = MaterialTheme.colorScheme.onSurface

  val textContentColor: Color
    @Composable get() = MaterialTheme.colorScheme.onSurfaceVariant

  val titleTextStyle: TextStyle
    @Composable get() = MaterialTheme.typography.headlineMedium
  /**
   * Fixed 56 dp cap for the title area, independent of the theme-driven title style.
   */
  internal val titleMaxHeight = 56.dp

  val buttonsTextStyle: TextStyle
    @Composable get() = MaterialTheme.typography.labelLarge

  val textStyle: TextStyle
    /**
     * The color comes from LocalContentColor at read time, not from textContentColor. For example,
     * an opaque content color becomes the same color at alpha 0.8.
     */
    @Composable
    get() =
      MaterialTheme.typography.bodyLarge.copy(
        color = LocalContentColor.current.copy(alpha = TextColorOpacity),
      )

  /**
   * Gaps of 16 dp between buttons, both along a row and between wrapped rows.
   */
  internal val buttonsMainAxisSpacing = 16.dp
  internal val buttonsCrossAxisSpacing = 16.dp

  /** Returns a default dialog padding */
  internal val dialogPadding = PaddingValues(24.dp)

  /** Returns a default icon bottom spacing */
  internal val iconBottomSpacing = PaddingValues(top = 32.dp)

  /** Returns a default text padding */
  internal val textPadding = PaddingValues(top = 20.dp)

  /** Returns a default flow row padding */
  internal val buttonsFlowRowPadding = PaddingValues(top = 24.dp)

  /** Default shape */
  val shape: Shape = RoundedCornerShape(28.dp)

  /** Default tonal elevation of the surface */
  val tonalElevation = Elevation.level2
}
