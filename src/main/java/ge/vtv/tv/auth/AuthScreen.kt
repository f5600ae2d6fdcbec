/*
 * Renders the device pairing screen from the state of `AuthViewModel`. `AuthScreen` collects that
 * state and derives font and padding sizes from the available space. It then shows one view per
 * state: a status line, the pairing layout, or an error with a retry button. When the state
 * becomes `Activated`, it calls `onActivated` from a side effect. `PairingContent` builds the QR
 * bitmap once per content string and arranges `QrBlock` and `InstructionBlock` in a column or a
 * row, depending on the compact flag passed down from `AuthScreen`.
 */
package ge.vtv.tv.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import ge.vtv.tv.ui.theme.VtvColors

/**
 * Hosts the whole pairing flow. `isTelevision` only decides whether the browser activation button
 * appears, and `onActivated` receives the device token and stream short code from the `Activated`
 * state.
 */
@Composable
fun AuthScreen(
    isTelevision: Boolean,
    onActivated: (deviceToken: String, streamShortCode: String) -> Unit,
    viewModel: AuthViewModel = viewModel()
) {
    // Collection follows the lifecycle, so state updates are not gathered while the screen is
    // stopped.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The effect restarts whenever `state` changes to a value not equal to the previous one. A
    // new, unequal `Activated` value therefore triggers `onActivated` again.
    LaunchedEffect(state) {
        if (state is AuthUiState.Activated) {
            // An explicit cast is needed because `state` is a delegated property, which Kotlin
            // will not smart-cast.
            val s = state as AuthUiState.Activated
            onActivated(s.deviceToken, s.streamShortCode)
        }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0B0B0F)),
        contentAlignment = Alignment.Center
    ) {
        // Either dimension alone makes the layout compact. For example, 1280x480 dp is compact
        // because of its height.
        val compact = maxWidth < 820.dp || maxHeight < 520.dp
        // The narrow-width case is checked first, so a 400 dp wide screen gets 18 dp even though
        // `compact` is also true there.
        val pagePadding = when {
            maxWidth < 420.dp -> 18.dp
            compact -> 28.dp
            else -> 56.dp
        }
        val bodyFont = if (compact) 16.sp else 19.sp
        val titleFont = if (compact) 28.sp else 44.sp

        // Binding `s` lets each branch read that state's own fields without a cast.
        when (val s = state) {
            is AuthUiState.Loading -> CenterStatus("Telebox იტვირთება...", 26.sp)

            is AuthUiState.AwaitingPairing -> {
                // The browser activation button is offered only when the device is not a
                // television.
                PairingContent(
                    pairingCode = s.pairingCode,
                    qrContent = s.qrContent,
                    compact = compact,
                    pagePadding = pagePadding,
                    titleFont = titleFont,
                    bodyFont = bodyFont,
                    showBrowserActivation = !isTelevision
                )
            }

            is AuthUiState.ConnectedPending -> CenterStatus(
                "მოწყობილობა დაკავშირებულია\nარხების სია მალე ჩაიტვირთება...",
                if (compact) 20.sp else 28.sp,
                VtvColors.AccentEmerald
            )

            is AuthUiState.Activated -> CenterStatus("დაკავშირდა! გადამისამართება...", 26.sp)

            is AuthUiState.Error -> {
                Column(
                    modifier = Modifier.padding(pagePadding),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Shows the message carried by the `Error` state. The Retry button below
                    // restarts pairing, and the screen follows whatever new state the view model
                    // emits.
                    Text(
                        "შეცდომა: ${s.message}",
                        color = Color(0xFFFF6B6B),
                        fontSize = if (compact) 18.sp else 22.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(24.dp))
                    Button(onClick = { viewModel.startPairing() }) { Text("თავიდან") }
                }
            }
        }
    }
}

@Composable
private fun PairingContent(
    pairingCode: String,
    qrContent: String,
    compact: Boolean,
    pagePadding: Dp,
    titleFont: TextUnit,
    bodyFont: TextUnit,
    showBrowserActivation: Boolean
) {
    // Keyed on `qrContent`, so the bitmap is regenerated only when the content changes, not on
    // every recomposition or resize.
    val qr = remember(qrContent) { QrCodeGenerator.generate(qrContent) }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(pagePadding)
    ) {
        // `maxWidth` here is measured inside `pagePadding`. A non-compact 1280 dp screen loses 56
        // dp per side, leaving 1168 dp, which falls in the under-1200 branch and gives a 260 dp
        // QR.
        val qrSize = when {
            maxWidth < 420.dp -> 168.dp
            compact -> 220.dp
            maxWidth < 1200.dp -> 260.dp
            else -> 320.dp
        }
        val gap = if (compact) 22.dp else 56.dp
        // Takes 48% of the inner width, capped at 620 dp. With 1168 dp available this gives about
        // 560.6 dp.
        val instructionWidth = minOf((maxWidth * 0.48f), 620.dp)

        // Compact screens stack the QR above the instructions with a fixed 22 dp spacer. Wider
        // screens place them side by side, separated by `gap`.
        if (compact) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // `takeIf` passes the QR content as the activation URL only when browser
                // activation is shown. Otherwise it passes null, which hides the button in
                // `QrBlock`.
                QrBlock(qr, pairingCode, qrSize, VtvColors.Muted, qrContent.takeIf { showBrowserActivation })
                Spacer(Modifier.height(22.dp))
                InstructionBlock(VtvColors.AccentCyan, titleFont, bodyFont, Modifier.fillMaxWidth())
            }
        } else {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                QrBlock(qr, pairingCode, qrSize, VtvColors.Muted, qrContent.takeIf { showBrowserActivation })
                Spacer(Modifier.width(gap))
                InstructionBlock(VtvColors.AccentCyan, titleFont, bodyFont, Modifier.width(instructionWidth))
            }
        }
    }
}

@Composable
private fun QrBlock(
    qr: ImageBitmap,
    pairingCode: String,
    qrSize: Dp,
    muted: Color,
    activationUrl: String? = null
) {
    // The handler must be read during composition, because `LocalUriHandler.current` cannot be
    // read inside the `onClick` lambda.
    val uriHandler = LocalUriHandler.current
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Modifier order matters here. Clipping before the background rounds the white backdrop,
        // and the padding applied last keeps a 12 dp white margin around the code inside `qrSize`.
        Image(
            bitmap = qr,
            contentDescription = "Pairing QR",
            modifier = Modifier
                .size(qrSize)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(12.dp)
        )
        Spacer(Modifier.height(18.dp))
        Text("თქვენი კოდი", color = muted, fontSize = 16.sp)
        Spacer(Modifier.height(6.dp))
        // Splits the code into groups of four, so "ABCD1234" shows as "ABCD 1234" and a
        // nine-character code ends with a one-character group. The smaller 34 sp font applies only
        // to the 168 dp QR size.
        Text(
            pairingCode.chunked(4).joinToString(" "),
            color = Color.White,
            fontSize = if (qrSize < 200.dp) 34.sp else 44.sp,
            fontWeight = FontWeight.Bold
        )
        if (activationUrl != null) {
            Spacer(Modifier.height(16.dp))
            Button(onClick = { uriHandler.openUri(activationUrl) }) {
                Text("Open activation in browser")
            }
        }
    }
}

@Composable
private fun InstructionBlock(
    accent: Color,
    titleFont: TextUnit,
    bodyFont: TextUnit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text("Telebox", color = accent, fontSize = titleFont, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text("ტელევიზორის დაკავშირება", color = Color.White, fontSize = bodyFont)
        Spacer(Modifier.height(22.dp))
        InstructionStep(1, "დაასკანერეთ QR კოდი", accent, bodyFont)
        InstructionStep(2, "ან გახსენით telebox.example/pair", accent, bodyFont)
        InstructionStep(3, "შედით ნომრით და პაროლით", accent, bodyFont)
        InstructionStep(4, "შეიყვანეთ ეკრანზე ნაჩვენები კოდი", accent, bodyFont)
        Spacer(Modifier.height(18.dp))
        // The footnote is 2 sp smaller than the body text (16 becomes 14, 19 becomes 17), while
        // its line height stays at the body size.
        Text(
            "დადასტურების შემდეგ არხები ავტომატურად ჩაიტვირთება.",
            color = VtvColors.Muted,
            fontSize = (bodyFont.value - 2).sp,
            lineHeight = bodyFont
        )
    }
}

@Composable
private fun InstructionStep(number: Int, text: String, accent: Color, fontSize: TextUnit) {
    Row(
        modifier = Modifier.padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Compact body text (16 sp) gets a 30 dp circle and regular text (19 sp) a 34 dp one. The
        // digit inside is drawn 2 sp smaller than the step text.
        val circleSize = if (fontSize.value < 18f) 30.dp else 34.dp
        Box(
            modifier = Modifier
                .size(circleSize)
                .clip(RoundedCornerShape(50))
                .background(accent.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center
        ) {
            Text(number.toString(), color = accent, fontSize = (fontSize.value - 2).sp)
        }
        Spacer(Modifier.width(14.dp))
        // Step text is limited to two lines, so longer text is cut off rather than growing the
        // row.
        Text(
            text,
            color = Color.White,
            fontSize = fontSize,
            maxLines = 2
        )
    }
}

@Composable
private fun CenterStatus(text: String, fontSize: TextUnit, color: Color = Color.White) {
    // Shared by the loading, connected-pending and activated states. Only the text, size and color
    // vary, and the color defaults to white.
    Text(
        text = text,
        modifier = Modifier.padding(24.dp),
        color = color,
        fontSize = fontSize,
        textAlign = TextAlign.Center
    )
}
