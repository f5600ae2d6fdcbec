/*
 * Checks `XmltvParser`'s time parsing, its filtering and sorting of programmes, and the lookups on
 * `EpgGuide` and `Programme`. The lookups are now playing, up next, the per-channel list and
 * playback progress. Times are epoch milliseconds, anchored on a fixed UTC instant.
 */
package ge.vtv.tv.epg

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XmltvParserTest {
    private val nineUtc = 1_779_267_600_000L // 2026-05-20 09:00:00 UTC
    private val hour = 3_600_000L

    @Test
    fun timesWithAndWithoutAnOffset() {
        // Trace: no offset means UTC. "+0400" is local time four hours ahead, so UTC is 05:00.
        // "-0130" adds 90 minutes (5_400_000 ms), and the offset may follow without a space.
        assertEquals(nineUtc, XmltvParser.parseXmltvTime("20260520090000"))
        assertEquals(nineUtc, XmltvParser.parseXmltvTime("20260520090000 +0000"))
        assertEquals(nineUtc - 4 * hour, XmltvParser.parseXmltvTime("20260520090000 +0400"))
        assertEquals(nineUtc + 5_400_000L, XmltvParser.parseXmltvTime("20260520090000-0130"))
        // Empty, null or wrongly formatted times give 0 rather than throwing.
        assertEquals(0L, XmltvParser.parseXmltvTime(""))
        assertEquals(0L, XmltvParser.parseXmltvTime(null))
        assertEquals(0L, XmltvParser.parseXmltvTime("2026-05-20 09:00"))
    }

    @Test
    fun badOrEmptyProgrammesAreDroppedAndTheRestSorted() {
        // The fixture holds a bad start, a zero-length entry, an empty title with a blank
        // description, and a programme with no channel attribute. The channel also has a
        // display-name but no programmes of its own.
        val xml = """
            <tv>
              <channel id="a"><display-name>Outside any programme</display-name></channel>
              <programme start="20260520110000 +0000" stop="20260520120000 +0000" channel="a"><title>Third</title></programme>
              <programme start="20260520090000 +0000" stop="20260520100000 +0000" channel="a"><title> First </title><desc>About it</desc></programme>
              <programme start="yesterday" stop="20260520100000 +0000" channel="a"><title>Bad time</title></programme>
              <programme start="20260520100000 +0000" stop="20260520100000 +0000" channel="a"><title>Zero length</title></programme>
              <programme start="20260520100000 +0000" stop="20260520110000 +0000" channel="a"><title></title><desc> </desc></programme>
              <programme start="20260520090000 +0000" stop="20260520100000 +0000"><title>No channel</title></programme>
            </tv>
        """.trimIndent()
        val guide = XmltvParser.parse(xml.byteInputStream())
        val programmes = guide.programmes("a")
        // The bad-time and zero-length entries are dropped, and the rest are sorted by start. An
        // empty title becomes "—", and " First " is trimmed.
        assertEquals(listOf("First", "—", "Third"), programmes.map { it.title })
        assertEquals("About it", programmes[0].description)
        // A whitespace-only description is stored as null.
        assertNull(programmes[1].description)
        assertEquals(nineUtc, programmes[0].startUtcMillis)
        // The programme without a channel adds no key, so only "a" remains.
        assertEquals(setOf("a"), guide.byChannel.keys)
    }

    @Test
    fun nowPlayingUpNextAndProgress() {
        val first = Programme("a", "First", startUtcMillis = nineUtc, stopUtcMillis = nineUtc + hour)
        val second = Programme("a", "Second", startUtcMillis = nineUtc + hour, stopUtcMillis = nineUtc + 2 * hour)
        val guide = EpgGuide(mapOf("a" to listOf(first, second)))
        val quarterPast = nineUtc + hour / 4
        // Matching is start-inclusive and stop-exclusive: at exactly 10:00 the second programme is
        // playing.
        assertEquals(first, guide.nowPlaying("a", quarterPast))
        assertEquals(second, guide.nowPlaying("a", nineUtc + hour))
        assertEquals(second, guide.upNext("a", quarterPast))
        // Nothing follows the last programme, so `upNext` is null, and an unknown channel gives
        // null or an empty list.
        assertNull(guide.upNext("a", nineUtc + hour))
        assertNull(guide.nowPlaying("b", quarterPast))
        assertEquals(emptyList<Programme>(), guide.programmes("b"))

        // Fifteen of sixty minutes gives 0.25. Progress is clamped to 0 before the start and 1
        // after the stop.
        assertEquals(0.25f, first.progressAt(quarterPast))
        assertEquals(0f, first.progressAt(nineUtc - hour))
        assertEquals(1f, first.progressAt(nineUtc + 3 * hour))
        // A zero-length programme reports 1 once its start has passed, instead of dividing by
        // zero.
        assertEquals(1f, first.copy(stopUtcMillis = nineUtc).progressAt(nineUtc + 1))
    }
}
