/*
 * Immutable snapshot of the home screen, which HomeViewModel replaces or copies on each change.
 */
package ge.vtv.tv.ui.home

import ge.vtv.tv.data.AccountSummary
import ge.vtv.tv.epg.EpgGuide
import ge.vtv.tv.playlist.Channel

data class HomeState(
    val loading: Boolean = true,
    val error: String? = null,
    val categories: List<String> = emptyList(),
    val selectedCategory: String? = null,
    val channelsByCategory: Map<String, List<Channel>> = emptyMap(),
    val epg: EpgGuide? = null,
    val account: AccountSummary? = null,
) {
    /**
     * With no category selected, or a name missing from the map, this returns every channel from
     * all categories in map order.
     */
    val visibleChannels: List<Channel>
        get() = selectedCategory?.let { channelsByCategory[it] }
            ?: channelsByCategory.values.flatten()
}
