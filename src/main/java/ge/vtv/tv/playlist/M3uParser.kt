package ge.vtv.tv.playlist

/**
 * Reads an extended M3U playlist: each `#EXTINF` line carries the channel's attributes and, after
 * the comma, its display name; the stream URL is the next line that is not a comment.
 */
object M3uParser {

    /**
     * A name is letters, digits, underscores or hyphens. A value runs to the next double quote, so
     * it cannot hold one. For example, tvg-id="a.b" gives tvg-id and a.b.
     */
    private val attributePattern = Regex("""([\w-]+)="([^"]*)"""")

    /**
     * A URL line with no pending #EXTINF before it is skipped.
     */
    fun parse(body: String): List<Channel> {
        val channels = mutableListOf<Channel>()
        // An #EXTINF line waiting for its URL; a second #EXTINF before any URL drops the first.
        var info: String? = null
        // Lines are trimmed, so indented or space-padded entries still match.
        body.lineSequence().map { it.trim() }.forEach { line ->
            when {
                line.startsWith("#EXTINF") -> info = line
                // Blank lines and other directives leave the pending #EXTINF in place.
                line.isEmpty() || line.startsWith("#") -> Unit
                else -> info?.let { channels += toChannel(it, line) }.also { info = null }
            }
        }
        return channels
    }

    /** The guide URL from the `#EXTM3U` header (`url-tvg` or `x-tvg-url`), or null. */
    fun extractEpgUrl(body: String): String? {
        // Only the first #EXTM3U line is read.
        val header = body.lineSequence().map { it.trim() }.firstOrNull { it.startsWith("#EXTM3U") }
            ?: return null
        val attributes = attributes(header)
        // url-tvg wins over x-tvg-url. Keys are lowercased, so URL-TVG matches too.
        return (attributes["url-tvg"] ?: attributes["x-tvg-url"])?.trim()?.ifBlank { null }
    }

    private fun toChannel(info: String, url: String): Channel {
        val attributes = attributes(info)
        // Attribute values may hold commas, so the name is looked for once they are removed.
        val name = info.replace(attributePattern, "").substringAfter(',', "").trim()
        // Without a tvg-id, the id falls back to the name, so unnamed or same-named channels share
        // an id. A non-numeric catchup-days value becomes 0.
        val tvgId = attributes["tvg-id"]?.ifBlank { null }
        return Channel(
            id = tvgId ?: name,
            name = name,
            streamUrl = url,
            logoUrl = attributes["tvg-logo"]?.ifBlank { null },
            group = attributes["group-title"],
            tvgId = tvgId,
            catchupDays = attributes["catchup-days"]?.trim()?.toIntOrNull() ?: 0,
            catchupSource = attributes["catchup-source"]?.ifBlank { null },
        )
    }

    /**
     * If an attribute repeats, associate keeps the last value.
     */
    private fun attributes(line: String): Map<String, String> =
        attributePattern.findAll(line).associate { it.groupValues[1].lowercase() to it.groupValues[2] }
}
