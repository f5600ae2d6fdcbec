/*
 * Reads an XMLTV stream with Android's pull parser and turns each programme element into a
 * Programme, grouped by its channel attribute, then sorts each channel's list by start and wraps
 * the map in an EpgGuide. Mutable locals hold one programme's fields from its start tag to its end
 * tag. A programme's start tag resets them. parseXmltvTime returns 0 for unusable timestamps, and
 * the check at the programme end tag drops such entries.
 */
package ge.vtv.tv.epg

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Streaming parser for XMLTV schedule data.
 *
 * XMLTV dates look like: `20260520090000 +0400` (UTC offset in ±hhmm). We always store
 * absolute UTC epoch millis, so [Programme.isLiveAt] comparisons work regardless of device
 * timezone.
 */
object XmltvParser {

    /**
     * Captures fourteen digits plus an optional signed four-digit offset; find() lets surrounding
     * text pass unmatched.
     */
    private val timePattern = Pattern.compile("(\\d{14})\\s*([+-]\\d{4})?")

    fun parse(input: InputStream): EpgGuide {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(input, null)

        val byChannel = HashMap<String, MutableList<Programme>>()

        var channelId: String? = null
        var start = 0L
        var stop = 0L
        var title: String? = null
        var desc: String? = null
        // Text events inside a programme append here; only a title or desc start tag clears it, so
        // each of those reads the text gathered since its own start tag.
        var currentText = StringBuilder()
        var inProgramme = false

        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "programme" -> {
                        inProgramme = true
                        // Null when the attribute is absent, which causes the programme to be
                        // skipped at its end tag.
                        channelId = parser.getAttributeValue(null, "channel")
                        start = parseXmltvTime(parser.getAttributeValue(null, "start"))
                        stop = parseXmltvTime(parser.getAttributeValue(null, "stop"))
                        // Clears the previous programme's text so it cannot carry over into this
                        // one.
                        title = null; desc = null
                    }
                    "title", "desc" -> currentText = StringBuilder()
                }
                XmlPullParser.TEXT -> if (inProgramme) currentText.append(parser.text)
                XmlPullParser.END_TAG -> when (parser.name) {
                    "title" -> title = currentText.toString().trim()
                    "desc" -> desc = currentText.toString().trim()
                    "programme" -> {
                        val cid = channelId
                        // Drops entries with no channel, an unparsed start (0) or a stop not after
                        // start; inProgramme is still reset below.
                        if (cid != null && start > 0 && stop > start) {
                            byChannel.getOrPut(cid) { mutableListOf() }.add(
                                Programme(
                                    channelId = cid,
                                    title = title.orEmpty().ifBlank { "—" },
                                    description = desc?.ifBlank { null },
                                    startUtcMillis = start,
                                    stopUtcMillis = stop,
                                )
                            )
                        }
                        inProgramme = false
                    }
                }
            }
            event = parser.next()
        }

        // Sort every channel's schedule by start, so lookups can assume order.
        byChannel.values.forEach { it.sortBy { p -> p.startUtcMillis } }
        return EpgGuide(byChannel)
    }

    /**
     * Parses an XMLTV timestamp into UTC epoch millis. Expects `yyyyMMddHHmmss` with an
     * optional `±hhmm` offset; returns 0 when the value is blank or doesn't match.
     */
    fun parseXmltvTime(raw: String?): Long {
        if (raw.isNullOrBlank()) return 0L
        val m = timePattern.matcher(raw)
        if (!m.find()) return 0L
        val digits = m.group(1) ?: return 0L
        val offsetStr = m.group(2)

        // Fixed slices of the matched digits: year, month, day, hour, minute, second.
        val year = digits.substring(0, 4).toInt()
        val month = digits.substring(4, 6).toInt()
        val day = digits.substring(6, 8).toInt()
        val hour = digits.substring(8, 10).toInt()
        val minute = digits.substring(10, 12).toInt()
        val second = digits.substring(12, 14).toInt()

        // clear() zeroes milliseconds and other fields; Calendar months are zero-based, hence
        // month - 1.
        val cal = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(year, month - 1, day, hour, minute, second)
        }
        var millis = cal.timeInMillis

        // Subtract the offset: a "+0400" stamp means the wall time is 4h ahead of UTC.
        if (offsetStr != null && offsetStr.length == 5) {
            val sign = if (offsetStr[0] == '-') -1 else 1
            val offH = offsetStr.substring(1, 3).toInt()
            val offM = offsetStr.substring(3, 5).toInt()
            // "+0400" gives sign 1, offH 4, offM 0, subtracting 14,400,000 ms; "-0130" adds
            // 5,400,000 ms.
            millis -= sign * (offH * 3_600_000L + offM * 60_000L)
        }
        return millis
    }
}
