/*
 * Plays a channel's stream fullscreen and shows a toggled control panel over it with the current,
 * next and recently ended programmes. PlayerScreen owns the player and a currentUrl state. The
 * overlay only reports choices back through onPlayLive and onPlayArchive, which rewrite
 * currentUrl, and that restarts playback through the LaunchedEffect. Lifecycle pause and resume
 * are passed on to the player, and the player is released when the screen leaves composition. On
 * TV the panel is a right-hand column toggled by a full-screen clickable layer; on touch it is a
 * bottom strip toggled by taps on the video view.
 */
package ge.vtv.tv.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.ui.PlayerView
import androidx.tv.material3.Text
import ge.vtv.tv.epg.Catchup
import ge.vtv.tv.epg.Programme
import ge.vtv.tv.playlist.Channel
import ge.vtv.tv.ui.theme.VtvColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fullscreen playback of [channel] with an overlay for live and archive
 * programmes. [isTelevision] adapts the controls for D-pad vs touch.
 */
@Composable
fun PlayerScreen(
    channel: Channel,
    programmes: List<Programme>,
    isTelevision: Boolean,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Kept across recompositions; it is released only in the DisposableEffect's onDispose below.
    val player = remember { VtvPlayer(context) }

    // Keyed on the channel's stream URL, so switching to another channel drops any archive URL and
    // starts again from live. Setting an equal value, such as pressing LIVE while already live,
    // does not change the state and does not restart the stream.
    var currentUrl by remember(channel.streamUrl) { mutableStateOf(channel.streamUrl) }
    var showControls by remember { mutableStateOf(true) }

    // Cancelled and relaunched whenever currentUrl changes, so each live or archive choice starts
    // a new play call; the first run starts the live stream.
    LaunchedEffect(currentUrl) {
        player.play(currentUrl)
    }

    // The observer pauses the player on ON_PAUSE and resumes it on ON_RESUME. On dispose the
    // observer is removed before the player is released, so no lifecycle event reaches a released
    // player.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> player.pause()
                Lifecycle.Event.ON_RESUME -> player.resume()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            player.release()
        }
    }

    Box(modifier = modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    useController = true
                    // On TV the built-in controller does not appear by itself and hides after 5
                    // seconds. On touch it shows automatically, and a timeout of 0 stops it from
                    // hiding on a timer.
                    controllerAutoShow = !isTelevision
                    controllerShowTimeoutMs = if (isTelevision) 5_000 else 0
                    // The factory runs only when the view is first created, binding it to the
                    // ExoPlayer held by VtvPlayer.
                    setPlayer(player.exoPlayer)
                    // On touch a tap on the video toggles the custom control layer, and the
                    // controller's own buttons keep their taps.
                    if (!isTelevision) setOnClickListener { showControls = !showControls }
                }
            },
            modifier = Modifier.fillMaxSize(),
        )

        // On TV, selecting anywhere toggles the custom control layer.
        if (isTelevision) {
            // Drawn above the PlayerView, so on TV a select press toggles the custom panel rather
            // than reaching the video view. The panel is drawn after this layer and stays above
            // it, so its pills and rows remain clickable.
            Box(
                modifier =
                    Modifier.fillMaxSize().clickable {
                        showControls = !showControls
                    },
            )
        }

        if (showControls) {
            // On TV the panel is a 360 dp column on the right edge at full height; on touch it
            // spans the full width at the bottom.
            Box(
                modifier =
                    if (isTelevision) {
                        Modifier
                            .fillMaxHeight()
                            .width(360.dp)
                            .align(Alignment.CenterEnd)
                    } else {
                        Modifier.fillMaxWidth().align(Alignment.BottomCenter)
                    },
            ) {
                PlayerControlOverlay(
                    channel = channel,
                    programmes = programmes,
                    isTelevision = isTelevision,
                    onPlayLive = {
                        currentUrl = channel.streamUrl
                    },
                    onPlayArchive = { programme ->
                        Catchup.urlFor(channel, programme)?.let { url ->
                            currentUrl = url
                        }
                    },
                )
            }
        }
    }
}

@Composable
private fun PlayerControlOverlay(
    channel: Channel,
    programmes: List<Programme>,
    isTelevision: Boolean,
    onPlayLive: () -> Unit,
    onPlayArchive: (Programme) -> Unit,
) {
    // Read at composition time, so current, next and archive are recomputed only when the overlay
    // recomposes, for example when it is hidden and shown again.
    val nowMs = System.currentTimeMillis()
    val current = programmes.firstOrNull { it.isLiveAt(nowMs) }
    // Takes the first match in list order, not the earliest start time.
    val next = programmes.firstOrNull { it.startUtcMillis > nowMs }
    // Only programmes that have fully ended, newest start first, capped at 8 on TV and 5 on touch.
    // For example, 12 ended programmes on a phone leave the 5 with the latest start times.
    val archive =
        programmes
            .asSequence()
            .filter { it.stopUtcMillis < nowMs }
            .sortedByDescending { it.startUtcMillis }
            .take(if (isTelevision) 8 else 5)
            .toList()

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xE6000000),
                            Color(0xF20B1020),
                        ),
                    ),
                )
                .padding(if (isTelevision) 22.dp else 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = channel.name,
            color = Color.White,
            fontSize = if (isTelevision) 24.sp else 19.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.height(8.dp))
        // Falls back to a fixed heading when no programme is live at nowMs, for example when
        // programmes is empty.
        Text(
            text = current?.title ?: "პირდაპირი ეთერი",
            color = VtvColors.AccentCyan,
            fontSize = if (isTelevision) 15.sp else 13.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The spacer and the line are both skipped when no programme starts after nowMs.
        next?.let {
            Spacer(Modifier.height(4.dp))
            Text(
                text = "შემდეგი: ${formatTime(it.startUtcMillis)} · ${it.title}",
                color = VtvColors.Muted,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Spacer(Modifier.height(14.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The only strong pill; it resets currentUrl to the channel's live stream.
            ActionPill("LIVE", strong = true, onPlayLive)
            if (channel.hasCatchup) {
                // Shown only for catchup channels and labelled with catchupDays; its click handler
                // is empty.
                ActionPill("${channel.catchupDays} დღე არქივი", strong = false) {}
            }
        }
        // With no ended programmes, a message is shown instead, and which message depends on
        // whether the channel has catchup.
        if (archive.isNotEmpty()) {
            Spacer(Modifier.height(16.dp))
            Text("ჩანაწერები", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(bottom = 8.dp),
            ) {
                // Rows are enabled only when the channel has catchup; a click goes to
                // onPlayArchive, which changes nothing when Catchup.urlFor returns null.
                items(archive) { programme ->
                    ArchiveRow(
                        programme = programme,
                        enabled = channel.hasCatchup,
                        onClick = { onPlayArchive(programme) },
                    )
                }
            }
        } else {
            Spacer(Modifier.height(14.dp))
            Text(
                text =
                    if (channel.hasCatchup) {
                        "EPG ჩანაწერები ჯერ არ არის ხელმისაწვდომი"
                    } else {
                        "ამ არხზე არქივი მიუწვდომელია"
                    },
                color = VtvColors.Muted,
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
private fun ActionPill(
    text: String,
    strong: Boolean,
    onClick: () -> Unit,
) {
    // A 999 dp corner radius gets clamped to half the box size, which gives a full pill shape at
    // any text length.
    Box(
        modifier =
            Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(
                    if (strong) VtvColors.AccentBlue else VtvColors.GlassSurfaceElevated,
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 9.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun ArchiveRow(
    programme: Programme,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(
                    if (enabled) {
                        VtvColors.GlassSurface
                    } else {
                        // Disabled rows get a faint background and muted title, and
                        // clickable(enabled = false) ignores clicks on them.
                        Color.White.copy(alpha = 0.05f)
                    },
                )
                .clickable(enabled = enabled, onClick = onClick)
                .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = programme.title,
            color = if (enabled) Color.White else VtvColors.Muted,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.height(4.dp))
        // Produces day and short month, then the start-stop range, for example "5 <month> ·
        // 20:00-21:30".
        Text(
            text =
                "${formatDate(programme.startUtcMillis)} · ${formatTime(programme.startUtcMillis)}-${formatTime(programme.stopUtcMillis)}",
            color = VtvColors.Muted,
            fontSize = 11.sp,
            maxLines = 1,
        )
    }
}

/**
 * A 24-hour clock in the device's default time zone, with Locale.US for fixed digit formatting; a
 * new formatter per call avoids sharing a SimpleDateFormat.
 */
private fun formatTime(millis: Long): String =
    SimpleDateFormat("HH:mm", Locale.US).format(Date(millis))

/**
 * Formats in the Georgian locale, so month names come from that locale's data, in the device's
 * default time zone.
 */
private fun formatDate(millis: Long): String =
    SimpleDateFormat("d MMM", Locale("ka", "GE")).format(Date(millis))
