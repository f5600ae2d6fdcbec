/*
 * Checks that `EpgCacheRepository.refresh` downloads and parses a guide, persists it and records
 * the source URL. It also checks that a failed refresh leaves the previous cache in place. Each
 * test starts from an empty cache and no saved URL in a fresh Robolectric application.
 */
package ge.vtv.tv.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EpgCacheRepositoryTest {
    private val repository = EpgCacheRepository(RuntimeEnvironment.getApplication())
    private val guideUrl = "https://tvservice.example/epg/guide.xml"

    @Test
    fun refreshWritesTheCacheAndSavesTheUrl() = runBlocking {
        assertNull(repository.loadCachedGuide())
        assertNull(repository.getSavedEpgUrl())
        val guide = repository.refresh(guideUrl)
        assertEquals(6, guide.byChannel.size)
        assertNotNull(guide.nowPlaying("imedi.ge"))
        // The guide returned by refresh must equal the one read back from the cache, so the cached
        // copy loses nothing.
        assertEquals(guide, repository.loadCachedGuide())
        assertEquals(guideUrl, repository.getSavedEpgUrl())
    }

    @Test
    fun gzipFeedIsRead() = runBlocking {
        // A ".gz" URL is decompressed before parsing; the same feed yields 13 programmes for
        // setanta.ge.
        assertEquals(13, repository.refresh("$guideUrl.gz").programmes("setanta.ge").size)
    }

    @Test
    fun feedThatDoesNotParseKeepsTheOldCache() = runBlocking {
        val old = repository.refresh(guideUrl)
        val logo = "https://tvservice.example/logos/x.png"
        // The logo URL serves an image rather than XMLTV, so parsing fails and refresh throws.
        assertThrows(Exception::class.java) { runBlocking { repository.refresh(logo) } }
        assertEquals(old, repository.loadCachedGuide())
        // The URL is saved before the download, failed or not.
        assertEquals(logo, repository.getSavedEpgUrl())
    }
}
