/*
 * Runs `EpgUpdateWorker` directly and through WorkManager scheduling. `doWork` reads the URL saved
 * in `EpgCacheRepository`, refreshes the cache from it and maps the outcome to success or retry.
 * The scheduling test initialises WorkManager as the app does, clears leftover work and then
 * checks the unique periodic request that `schedule` enqueues.
 */
package ge.vtv.tv.data

import android.content.Context
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EpgUpdateWorkerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val cache = EpgCacheRepository(context)

    /**
     * Builds `WorkerParameters` by hand so `doWork` can be called without WorkManager running. The
     * executor runs tasks inline, the factory creates nothing, and both update callbacks complete
     * immediately.
     */
    private fun worker(): EpgUpdateWorker {
        val executor = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> Futures.immediateVoidFuture() },
            { _, _, _ -> Futures.immediateVoidFuture() },
        )
        return EpgUpdateWorker(context, params)
    }

    @Test
    fun doWorkRefreshesTheSavedGuide() = runBlocking {
        // With no saved URL the worker still reports success and writes no cache.
        assertEquals(Result.success(), worker().doWork())
        assertNull(cache.loadCachedGuide())
        cache.saveEpgUrl("https://tvservice.example/epg/guide.xml.gz")
        // Once a URL is saved, the same worker refreshes from it and fills the cache.
        assertEquals(Result.success(), worker().doWork())
        assertNotNull(cache.loadCachedGuide())
    }

    @Test
    fun doWorkRetriesAFailedRefresh() = runBlocking {
        cache.saveEpgUrl("https://tvservice.example/epg/missing.xml")
        // A failed download returns `Result.retry()` rather than failure, so WorkManager runs it
        // again later.
        assertEquals(Result.retry(), worker().doWork())
    }

    @Test
    fun scheduleEnqueuesOneDailyUpdateAtFour() {
        // Starting `InitializationProvider` initialises WorkManager, as the app does at startup
        // through androidx.startup.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ge.vtv.tv.androidx-startup")
        // WorkManager outlives each test's app: drop what another test may have enqueued.
        val workManager = WorkManager.getInstance(context)
        workManager.cancelUniqueWork(NAME).result.get()
        workManager.pruneWork().result.get()
        EpgUpdateWorker.schedule(context)
        // `single()` requires exactly one work item under the unique name.
        val info = workManager.getWorkInfosForUniqueWork(NAME).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertEquals(TimeUnit.HOURS.toMillis(24), info.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, info.constraints.requiredNetworkType)
        val firstRun = Instant.ofEpochMilli(info.nextScheduleTimeMillis)
        assertTrue("$firstRun", firstRun.isBefore(Instant.now().plusSeconds(24 * 3600)))
        // Seconds and nanoseconds are zeroed, so only the hour and minute of the first run are
        // compared with 04:00 local time.
        assertEquals(LocalTime.of(4, 0), firstRun.atZone(ZoneId.systemDefault()).toLocalTime().withSecond(0).withNano(0))
        EpgUpdateWorker.schedule(context)
        // Scheduling again keeps the existing request (same id) instead of replacing it.
        assertEquals(info.id, workManager.getWorkInfosForUniqueWork(NAME).get().single().id)
    }

    private companion object {
        /**
         * Must match the unique work name that `EpgUpdateWorker.schedule` enqueues.
         */
        const val NAME = "vtv_epg_daily_update"
    }
}
