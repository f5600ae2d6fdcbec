/*
 * Draws the signed-in home screen from HomeViewModel's state. It shows a loading line, an error
 * line, or the account panel with a row of category chips above an adaptive grid of channel cards.
 * The screen asks the view model to load for the given token and short code. After that it only
 * reads state, and it forwards chip clicks to selectCategory and card clicks to onPlay along with
 * that channel's guide entries. Below 820 by 520 dp it switches to a compact layout with tighter
 * padding, smaller cards and fonts, and a stacked account panel.
 */
package ge.vtv.tv.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import ge.vtv.tv.data.AccountSummary
import ge.vtv.tv.epg.Programme
import ge.vtv.tv.playlist.Channel
import ge.vtv.tv.ui.theme.VtvColors

/**
 * By default viewModel() returns the instance held by the nearest ViewModelStoreOwner, so
 * recompositions and the effect below all share one view model.
 */
@Composable
fun HomeScreen(
    deviceToken: String,
    streamShortCode: String,
    isTelevision: Boolean,
    onPlay: (Channel, List<Programme>) -> Unit,
    viewModel: HomeViewModel = viewModel(),
) {
    // Keyed on both arguments, so load runs on first composition and again when the token or short
    // code changes, not on every recomposition.
    LaunchedEffect(deviceToken, streamShortCode) {
        viewModel.load(deviceToken, streamShortCode)
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // screen in the background does not recompose on state changes.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // BoxWithConstraints exposes maxWidth and maxHeight, which the compact test reads. For
    // example, 960 by 540 dp is not compact, while 411 dp wide is.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(VtvColors.Background),
        contentAlignment = Alignment.Center,
    ) {
        // The same breakpoints as AuthScreen.
        val compact = maxWidth < 820.dp || maxHeight < 520.dp
        // state is delegated, so each read calls the delegate again. Copying error into a local is
        // what lets the branch below use it as non-null.
        val error = state.error
        // Loading is checked before the error, and an error replaces all content, so the lists
        // show only when neither is set.
        when {
            // This text stays at 24 sp whatever the compact setting.
            state.loading -> Text("არხები იტვირთება...", color = VtvColors.Foreground, fontSize = 24.sp)

            // Error text keeps a 24 dp margin and shrinks to 18 sp on compact screens.
            error != null -> Text(
                error,
                modifier = Modifier.padding(24.dp),
                color = Color(0xFFFF6B6B),
                fontSize = if (compact) 18.sp else 22.sp,
                textAlign = TextAlign.Center,
            )

            else -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(if (compact) 16.dp else 40.dp),
            ) {
                // The panel appears only when state holds an account. On a television,
                // showUpgradeLink is false, so the upgrade button never shows there.
                state.account?.let { AccountPanel(it, showUpgradeLink = !isTelevision, compact = compact) }
                Spacer(Modifier.height(16.dp))
                // The row always starts with ALL_CHANNELS_CATEGORY, ahead of the loaded
                // categories.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // With no selection, the all-channels chip is drawn as selected. Clicking any
                    // chip, including that one, passes its name to selectCategory.
                    items(listOf(ALL_CHANNELS_CATEGORY) + state.categories) { category ->
                        CategoryChip(
                            name = category,
                            selected = category == (state.selectedCategory ?: ALL_CHANNELS_CATEGORY),
                            onClick = { viewModel.selectCategory(category) },
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))
                // Adaptive fits as many columns as the width allows. At 960 dp, the 40 dp padding
                // leaves 880 dp, and (880+16)/(340+16) gives 2 columns. At 411 dp compact,
                // (379+10)/(260+10) gives 1 column.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(if (compact) 260.dp else 340.dp),
                    horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 16.dp),
                    verticalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 16.dp),
                    contentPadding = PaddingValues(bottom = 24.dp),
                ) {
                    // The click reads state.epg at click time and looks up the guide by tvgId,
                    // falling back to the channel id. With no guide loaded, onPlay gets an empty
                    // list.
                    items(state.visibleChannels) { channel ->
                        ChannelCard(
                            channel = channel,
                            epg = state.epg,
                            cardHeight = if (compact) 92.dp else 118.dp,
                            compact = compact,
                            onClick = {
                                onPlay(channel, state.epg?.programmes(channel.tvgId ?: channel.id).orEmpty())
                            },
                            isTelevision = isTelevision,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun AccountPanel(account: AccountSummary, showUpgradeLink: Boolean, compact: Boolean) {
    // This one modifier chain is handed to whichever layout is chosen, so both get the same
    // rounded glass background and 16 dp padding.
    val panel = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .background(VtvColors.GlassSurface)
        .padding(16.dp)
    // Like AuthScreen, compact screens stack the parts at full width instead of side by side.
    if (compact) {
        Column(modifier = panel, verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // In the stacked layout, each text part and the button fill the panel's width.
            AccountParts(account, showUpgradeLink, part = Modifier.fillMaxWidth(), button = Modifier.fillMaxWidth())
        }
    } else {
        Row(
            modifier = panel,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // The same weighted modifier goes to both text parts, so when the upgrade blurb shows,
            // the two split the space left by the button evenly.
            AccountParts(account, showUpgradeLink, part = Modifier.weight(1f), button = Modifier)
        }
    }
}

/**
 * Emits up to three siblings into the Column or Row the caller opened: the package summary, an
 * optional upgrade blurb and an optional upgrade button.
 */
@Composable
private fun AccountParts(account: AccountSummary, showUpgradeLink: Boolean, part: Modifier, button: Modifier) {
    // The handler is read here during composition, because the click lambda below runs outside
    // composition and cannot read composition locals.
    val uriHandler = LocalUriHandler.current
    Column(modifier = part) {
        Text(account.packageName, color = VtvColors.Foreground, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        // Days remaining take precedence over the end date. When both are null the term is null,
        // and listOfNotNull drops it, leaving just status and devices joined by a middle dot.
        val term = account.daysRemaining?.let { "დარჩენილია $it დღე" }
            ?: account.endsAt?.let { "მოქმედებს: $it" }
        Text(
            listOfNotNull("სტატუსი: ${account.status}", term, "მოწყობილობები: ${account.maxDevices}")
                .joinToString("  ·  "),
            color = VtvColors.Muted,
            fontSize = 13.sp,
        )
    }
    // The blurb column appears when either field is set, and each line inside it is drawn only if
    // its own field is set.
    if (account.upgradeTitle != null || account.upgradeDescription != null) {
        Column(modifier = part) {
            account.upgradeTitle?.let {
                Text(it, color = VtvColors.AccentCyan, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
            account.upgradeDescription?.let { Text(it, color = VtvColors.Muted, fontSize = 13.sp) }
        }
    }
    // The URL is copied to a local so that the null check below smart-casts it for use inside the
    // click lambda.
    val upgradeUrl = account.upgradeUrl
    if (showUpgradeLink && upgradeUrl != null) {
        Button(onClick = { uriHandler.openUri(upgradeUrl) }, modifier = button) { Text("პაკეტის განახლება") }
    }
}

@Composable
private fun CategoryChip(name: String, selected: Boolean, onClick: () -> Unit) {
    // remember keeps one interaction source across recompositions, so the focus state below
    // follows the same source that clickable reports into.
    val interactionSource = remember { MutableInteractionSource() }
    // Focus drives only the border, while selection drives the fill and text style, so a chip can
    // be focused, selected, both or neither.
    val focused by interactionSource.collectIsFocusedAsState()
    // A 999 dp radius is clamped to half the chip's height, which gives round ends. indication =
    // null removes the default highlight, which leaves the border as the only focus cue.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (selected) VtvColors.AccentCyan else VtvColors.GlassSurfaceElevated)
            .border(2.dp, if (focused) VtvColors.Foreground else Color.Transparent, RoundedCornerShape(999.dp))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 10.dp),
    ) {
        // The selected chip inverts its colours, with dark bold text on the accent fill.
        Text(
            name,
            color = if (selected) VtvColors.Background else VtvColors.Foreground,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
