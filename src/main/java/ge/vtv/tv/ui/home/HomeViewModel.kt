/*
 * Loads the playlist, account and EPG for the home screen and publishes each result as a HomeState
 * through a read-only StateFlow. load first resets the state to loading. It then fetches the
 * playlist and shows it with the cached guide. Afterwards it refreshes the guide from the network
 * and patches only the epg field.
 */
package ge.vtv.tv.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import ge.vtv.tv.data.AccountRepository
import ge.vtv.tv.data.EpgCacheRepository
import ge.vtv.tv.data.EpgUpdateWorker
import ge.vtv.tv.data.PlaylistRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * selectCategory turns this value into a null selection, so visibleChannels shows every channel.
 */
const val ALL_CHANNELS_CATEGORY = "ყველა"

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = PlaylistRepository()
    private val accountRepository = AccountRepository()
    private val epgCache = EpgCacheRepository(application)
    private val _state = MutableStateFlow(HomeState())
    val state: StateFlow<HomeState> = _state.asStateFlow()

    fun load(deviceToken: String, streamShortCode: String, epgUrl: String? = null) {
        _state.value = HomeState(loading = true)

        viewModelScope.launch {
            try {
                val playlist = repository.loadPlaylist(deviceToken, streamShortCode)
                val categories = repository.groupByCategory(playlist.channels)
                // Account and cached-guide failures become null so the channel list still appears;
                // a playlist failure goes to the catch block.
                val account = runCatching { accountRepository.loadAccount(deviceToken) }.getOrNull()
                val cachedGuide = runCatching { epgCache.loadCachedGuide() }.getOrNull()
                _state.value = HomeState(
                    loading = false,
                    categories = categories.keys.toList(),
                    selectedCategory = null,
                    channelsByCategory = categories,
                    epg = cachedGuide,
                    account = account,
                )

                // An explicit argument wins over the playlist's URL, which wins over the last
                // saved one.
                val resolvedEpgUrl = epgUrl
                    ?: playlist.epgUrl
                    ?: epgCache.getSavedEpgUrl()

                if (!resolvedEpgUrl.isNullOrBlank()) {
                    epgCache.saveEpgUrl(resolvedEpgUrl)
                    EpgUpdateWorker.schedule(getApplication())
                    // A failed refresh keeps the cached guide, and copy keeps any category chosen
                    // in the meantime.
                    runCatching { epgCache.refresh(resolvedEpgUrl) }
                        .onSuccess { guide -> _state.value = _state.value.copy(epg = guide) }
                }
            } catch (error: Throwable) {
                // Uses a fixed fallback message when the exception has none.
                _state.value = HomeState(
                    loading = false,
                    error = error.message ?: "ჩატვირთვის შეცდომა",
                )
            }
        }
    }

    fun selectCategory(category: String) {
        _state.value = _state.value.copy(
            selectedCategory = category.takeUnless { it == ALL_CHANNELS_CATEGORY },
        )
    }
}
