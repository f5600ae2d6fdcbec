/*
 * Draws one channel tile with its logo, its name, the programme on air now with a time range and
 * progress bar, and the start of the next programme. ChannelCard looks up the current and next
 * programmes in the guide, picks sizes from the compact flag, then wraps the shared layout either
 * in a plain clickable box or in a focus-aware TV card. ChannelCardContent lays out the row, and
 * LogoFallback shows a single letter while the logo loads or when it fails.
 */
package ge.vtv.tv.ui.home

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Text
import coil.compose.SubcomposeAsyncImage
import ge.vtv.tv.epg.EpgGuide
import ge.vtv.tv.epg.Programme
import ge.vtv.tv.playlist.Channel
import ge.vtv.tv.ui.theme.VtvColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Chooses between two containers with isTelevision; both get the same lookup results and sizes, so
 * the visible content matches and only focus and click handling differ.
 */
@Composable
fun ChannelCard(
    channel: Channel,
    epg: EpgGuide?,
    cardHeight: Dp,
    compact: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isTelevision: Boolean = true,
) {
    // Read once per composition. The lookups below are keyed only on epg and channel, so they are
    // not redone as the clock moves while those stay the same, but the progress bar does get this
    // fresh value on every recomposition.
    val now = System.currentTimeMillis()
    val currentProg = remember(epg, channel) {
        // The guide is queried by tvgId when present, otherwise by the channel id; a null epg
        // gives null here, which makes the content fall back to the group label.
        epg?.nowPlaying(channel.tvgId ?: channel.id, now)
    }
    val nextProg = remember(epg, channel) {
        epg?.upNext(channel.tvgId ?: channel.id, now)
    }
    // Remembered so the formatter is not rebuilt on each recomposition; it gives 24-hour times,
    // and Locale.US keeps the digits ASCII.
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.US) }

    // Outer and inner logo sizes match the box padding below: 54 minus 2×4 is 46, and 72 minus 2×6
    // is 60.
    val logoSize = if (compact) 54.dp else 72.dp
    val logoInner = if (compact) 46.dp else 60.dp
    val titleSize = if (compact) 15.sp else 18.sp
    val metaSize = if (compact) 11.sp else 13.sp

    // On non-TV devices a touch target is enough. Clip comes before background and clickable so
    // both follow the rounded shape.
    if (!isTelevision) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(cardHeight)
                .clip(RoundedCornerShape(16.dp))
                .background(VtvColors.GlassSurface)
                .clickable(onClick = onClick),
        ) {
            ChannelCardContent(
                channel = channel,
                currentProg = currentProg,
                nextProg = nextProg,
                now = now,
                timeFormat = timeFormat,
                logoSize = logoSize,
                logoInner = logoInner,
                titleSize = titleSize,
                metaSize = metaSize,
                compact = compact
            )
        }
        // Returns early so the TV Card below is not composed as well.
        return
    }

    // The TV card reacts to remote focus with a lighter container, a 2dp cyan border, a 12dp cyan
    // glow and a scale-up of 1.02 when compact or 1.04 otherwise.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(cardHeight),
        shape = CardDefaults.shape(RoundedCornerShape(16.dp)),
        colors = CardDefaults.colors(
            containerColor = VtvColors.GlassSurface,
            focusedContainerColor = VtvColors.GlassSurfaceElevated,
        ),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, VtvColors.AccentCyan),
            ),
        ),
        glow = CardDefaults.glow(
            focusedGlow = Glow(
                elevationColor = VtvColors.AccentCyan,
                elevation = 12.dp,
            ),
        ),
        scale = CardDefaults.scale(focusedScale = if (compact) 1.02f else 1.04f),
    ) {
        ChannelCardContent(
            channel = channel,
            currentProg = currentProg,
            nextProg = nextProg,
            now = now,
            timeFormat = timeFormat,
            logoSize = logoSize,
            logoInner = logoInner,
            titleSize = titleSize,
            metaSize = metaSize,
            compact = compact
        )
    }
}

/**
 * Receives everything already computed by ChannelCard, so it does no guide lookups of its own and
 * only formats and lays out.
 */
@Composable
private fun ChannelCardContent(
    channel: Channel,
    currentProg: Programme?,
    nextProg: Programme?,
    now: Long,
    timeFormat: SimpleDateFormat,
    logoSize: Dp,
    logoInner: Dp,
    titleSize: androidx.compose.ui.unit.TextUnit,
    metaSize: androidx.compose.ui.unit.TextUnit,
    compact: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(if (compact) 9.dp else 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(if (compact) 9.dp else 14.dp),
    ) {
        // Logo container
        Box(
            modifier = Modifier
                .size(logoSize)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.05f))
                .padding(if (compact) 4.dp else 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Both the loading and error slots show the same letter fallback, so the tile never
            // shows an empty logo box.
            SubcomposeAsyncImage(
                model = channel.logoUrl,
                contentDescription = channel.name,
                modifier = Modifier.size(logoInner),
                loading = {
                    LogoFallback(name = channel.name, compact = compact)
                },
                error = {
                    LogoFallback(name = channel.name, compact = compact)
                },
            )
        }

        // Info column
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Held to one line with an ellipsis so long names cannot push the programme lines out
            // of the fixed-height card.
            Text(
                text = channel.name,
                color = VtvColors.Foreground,
                fontSize = titleSize,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // When the channel has no current programme, the second line falls back to the group
            // text in the else branch.
            if (currentProg != null) {
                // Start and stop are UTC epoch millis and are shown as local clock times by the
                // formatter, for example a range like "20:00 - 21:30".
                val startStr = timeFormat.format(Date(currentProg.startUtcMillis))
                val stopStr = timeFormat.format(Date(currentProg.stopUtcMillis))
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = "$startStr - $stopStr  ${currentProg.title}",
                        color = VtvColors.AccentCyan,
                        fontSize = metaSize,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // Linear progress bar
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .clip(RoundedCornerShape(1.5.dp))
                            .background(Color.White.copy(alpha = 0.1f))
                    ) {
                        // The filled width is the fraction that progressAt returns for the same
                        // now; a value of 0.25 fills a quarter of the grey track.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(currentProg.progressAt(now))
                                .height(3.dp)
                                .background(VtvColors.AccentCyan)
                        )
                    }
                }
            } else {
                // Uses the channel group when set, otherwise a fixed label, so the slot under the
                // name is never empty.
                Text(
                    text = channel.group ?: "პირდაპირი ეთერი",
                    color = VtvColors.Muted,
                    fontSize = metaSize,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // Compact cards never show the next programme, even when the guide has one.
            if (nextProg != null && !compact) {
                // Only the start time of the next programme is shown, not its end.
                val nextStartStr = timeFormat.format(Date(nextProg.startUtcMillis))
                Text(
                    text = "შემდეგი: $nextStartStr ${nextProg.title}",
                    color = VtvColors.Muted,
                    fontSize = 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            } else {
                // Empty spacer so column layout stays consistent
                Spacer(Modifier.height(1.dp))
            }
        }
    }
}

/**
 * Shows just the first character of the channel name, at 19sp when compact and 24sp otherwise.
 */
@Composable
private fun LogoFallback(name: String, compact: Boolean) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Filling the logo box and centring keeps the letter in the middle of the same area the
        // image would use.
        Text(
            text = name.take(1),
            color = VtvColors.AccentCyan,
            fontSize = if (compact) 19.sp else 24.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
