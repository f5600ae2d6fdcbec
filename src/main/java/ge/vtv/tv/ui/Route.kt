/*
 * Sealed set of the three screens; Home and Player carry the device token and stream short code so
 * later screens receive them.
 */
package ge.vtv.tv.ui

import ge.vtv.tv.epg.Programme
import ge.vtv.tv.playlist.Channel

internal sealed interface Route {
    data object Auth : Route

    data class Home(
        val deviceToken: String,
        val streamShortCode: String,
    ) : Route

    data class Player(
        val channel: Channel,
        val programmes: List<Programme>,
        val deviceToken: String,
        val streamShortCode: String,
    ) : Route
}
