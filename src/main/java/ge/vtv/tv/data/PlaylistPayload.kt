/*
 * Immutable bundle of a channel list and an optional EPG URL.
 */
package ge.vtv.tv.data

import ge.vtv.tv.playlist.Channel

data class PlaylistPayload(
    val channels: List<Channel>,
    val epgUrl: String?,
)
