/*
 * Checks `M3uParser` against a small playlist fixture. `parse` turns each "#EXTINF" line and the
 * following URL into a `Channel`, reading its attributes and display name. `extractEpgUrl` reads
 * the guide address only from the "#EXTM3U" header.
 */
package ge.vtv.tv.playlist

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class M3uParserTest {
    /**
     * Entry one has every attribute and commas inside both group-title and the name. The plain
     * entry has an "#EXTVLCOPT" line before its URL. "lost" is followed by another "#EXTINF" with
     * no URL, and "last" has non-numeric catchup-days. `${'$'}` keeps the placeholders literal.
     */
    private val playlist = """
        #EXTM3U url-tvg="https://tvservice.example/epg/guide.xml.gz" x-tvg-url="https://other.example/epg.xml"
        #EXTINF:-1 tvg-id="news.ge" tvg-logo="https://tvservice.example/logos/news.png" group-title="News, Georgia" catchup="default" catchup-days="7" catchup-source="https://tvservice.example/archive/news/index-${'$'}{start}-${'$'}{duration}.m3u8",News, Live
        https://tvservice.example/live/news.m3u8
        #EXTINF:-1,Plain Channel
        #EXTVLCOPT:http-user-agent=VTV
        https://tvservice.example/live/plain.m3u8
        #EXTINF:-1 tvg-id="lost",Channel Without URL
        #EXTINF:-1 tvg-id="last" catchup-days="x",Last
        https://tvservice.example/live/last.m3u8
    """.trimIndent()

    @Test
    fun readsTheAttributesNameAndUrl() {
        val news = M3uParser.parse(playlist).first()
        assertEquals("news.ge", news.id)
        assertEquals("news.ge", news.tvgId)
        // The name is what follows the comma after the attributes, so the comma in group-title
        // does not split it: "News, Live".
        assertEquals("News, Live", news.name)
        assertEquals("https://tvservice.example/live/news.m3u8", news.streamUrl)
        assertEquals("https://tvservice.example/logos/news.png", news.logoUrl)
        assertEquals("News, Georgia", news.group)
        assertEquals(7, news.catchupDays)
        assertTrue(news.hasCatchup)
        assertEquals("https://tvservice.example/archive/news/index-\${start}-\${duration}.m3u8", news.catchupSource)
    }

    @Test
    fun missingAttributesStayEmpty() {
        val plain = M3uParser.parse(playlist)[1]
        assertEquals("Plain Channel", plain.name)
        // Without tvg-id, the id falls back to the name.
        assertEquals("Plain Channel", plain.id)
        assertEquals("https://tvservice.example/live/plain.m3u8", plain.streamUrl)
        assertNull(plain.tvgId)
        assertNull(plain.logoUrl)
        assertNull(plain.group)
        assertNull(plain.catchupSource)
        assertEquals(0, plain.catchupDays)
        // `hasCatchup` is false when catchup days are 0.
        assertFalse(plain.hasCatchup)
    }

    @Test
    fun anEntryWithNoUrlIsDropped() {
        val channels = M3uParser.parse(playlist)
        // "lost" is dropped because another "#EXTINF" follows it before any URL; the "#EXTVLCOPT"
        // line does not become a URL.
        assertEquals(listOf("news.ge", "Plain Channel", "last"), channels.map { it.id })
        // A catchup-days value of "x" becomes 0 instead of failing the parse.
        assertEquals(0, channels.last().catchupDays)
    }

    @Test
    fun guideUrlComesFromTheHeader() {
        // `url-tvg` wins when both header attributes exist, and `x-tvg-url` is used when it is the
        // only one.
        assertEquals("https://tvservice.example/epg/guide.xml.gz", M3uParser.extractEpgUrl(playlist))
        assertEquals(
            "https://other.example/epg.xml",
            M3uParser.extractEpgUrl("#EXTM3U x-tvg-url=\"https://other.example/epg.xml\"\n"),
        )
        assertNull(M3uParser.extractEpgUrl("#EXTM3U\n#EXTINF:-1,A\nhttps://a.example/a.m3u8"))
        // A guide attribute on an "#EXTINF" line is ignored; only the header counts.
        assertNull(M3uParser.extractEpgUrl("#EXTINF:-1 url-tvg=\"https://a.example/g.xml\",A\nhttps://a.example/a"))
    }
}
