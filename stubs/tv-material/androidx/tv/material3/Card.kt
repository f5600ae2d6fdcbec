// Stand-in for androidx.tv:tv-material (not served here): Card and CardDefaults. A focused card
// takes its focused container colour, border, glow and scale.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
class Border(val border: BorderStroke, val inset: Dp = 0.dp, val shape: Shape? = null)

@Immutable
class Glow(val elevationColor: Color, val elevation: Dp)

@Immutable
class CardShape(val shape: Shape, val focusedShape: Shape)

@Immutable
class CardColors(val containerColor: Color, val focusedContainerColor: Color)

@Immutable
class CardBorder(val border: Border?, val focusedBorder: Border?)

@Immutable
class CardGlow(val glow: Glow?, val focusedGlow: Glow?)

@Immutable
class CardScale(val scale: Float, val focusedScale: Float)

object CardDefaults {
    fun shape(shape: Shape = RoundedCornerShape(8.dp), focusedShape: Shape = shape) = CardShape(shape, focusedShape)

    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
        focusedContainerColor: Color = containerColor,
    ) = CardColors(containerColor, focusedContainerColor)

    fun border(border: Border? = null, focusedBorder: Border? = border) = CardBorder(border, focusedBorder)

    fun glow(glow: Glow? = null, focusedGlow: Glow? = glow) = CardGlow(glow, focusedGlow)

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f) = CardScale(scale, focusedScale)
}

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    border: CardBorder = CardDefaults.border(),
    glow: CardGlow = CardDefaults.glow(),
    scale: CardScale = CardDefaults.scale(),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Only focus is tracked here, while tv-material's Card also styles the pressed state and takes
    // onLongClick and interactionSource parameters.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val cardShape = if (focused) shape.focusedShape else shape.shape
    val cardBorder = if (focused) border.focusedBorder else border.border
    val cardGlow = if (focused) glow.focusedGlow else glow.glow
    val cardScale = if (focused) scale.focusedScale else scale.scale
    var styled = modifier
        .graphicsLayer { scaleX = cardScale; scaleY = cardScale }
    if (cardGlow != null) {
        styled = styled.shadow(cardGlow.elevation, cardShape, ambientColor = cardGlow.elevationColor, spotColor = cardGlow.elevationColor)
    }
    styled = styled
        .clip(cardShape)
        .background(if (focused) colors.focusedContainerColor else colors.containerColor)
    // This stub does not apply the border's inset, while tv-material draws the border inset by
    // that amount.
    if (cardBorder != null) {
        styled = styled.border(cardBorder.border, cardBorder.shape ?: cardShape)
    }
    Column(
        modifier = styled.clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        content = content,
    )
}
