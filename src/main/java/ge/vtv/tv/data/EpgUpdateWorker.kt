/*
 * Refreshes the EPG cache in the background once a day. schedule registers one unique periodic
 * request that needs a network connection, with its first run delayed until the next local 4:00.
 * doWork reads the saved URL, does nothing when none is set, and otherwise calls refresh. Any
 * failure asks WorkManager to retry.
 */
package ge.vtv.tv.data

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.time.Duration
import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class EpgUpdateWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val repository = EpgCacheRepository(applicationContext)
        // Having no configured URL counts as success, so WorkManager does not keep retrying a job
        // that cannot do anything.
        val url = repository.getSavedEpgUrl() ?: return Result.success()
        // Any exception from the download or parse becomes Result.retry().
        return runCatching {
            repository.refresh(url)
            Result.success()
        }.getOrElse { Result.retry() }
    }

    companion object {
        private const val UNIQUE_WORK_NAME = "vtv_epg_daily_update"

        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<EpgUpdateWorker>(24, TimeUnit.HOURS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInitialDelay(millisUntilNextFourAm(), TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
                UNIQUE_WORK_NAME,
                ExistingPeriodicWorkPolicy.UPDATE,
                request,
            )
        }

        private fun millisUntilNextFourAm(): Long {
            val now = ZonedDateTime.now()
            // At 03:30 the candidate is today's 04:00, a 30-minute delay. At 04:00 exactly or at
            // 10:00 the candidate is not after now, so it moves to tomorrow's 04:00, 18 hours from
            // 10:00.
            val nextRun = now.with(LocalTime.of(4, 0)).let { candidate ->
                if (candidate.isAfter(now)) candidate else candidate.plusDays(1)
            }
            // The result is clamped at zero so the initial delay is never negative.
            return Duration.between(now, nextRun).toMillis().coerceAtLeast(0L)
        }
    }
}
