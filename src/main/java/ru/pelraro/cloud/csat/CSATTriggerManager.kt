/*
 * Turns user actions into survey triggers on one shared flow, which collectors can follow as
 * download triggers or as all other triggers, plus a separate enabled flag. Most event methods
 * emit unconditionally. Folder and gallery openings emit only after count checks against
 * preference or argument values. Emitting never consults the enabled flag.
 */
package ru.pelraro.cloud.csat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

// TODO вставить проверку на включенность проверки состонеия сервиса csat
class CSATTriggerManager(
    private val preferencesProvider: Provider<Preferences>
) {
    /**
     * Counts every onFolderOpened call for this instance and is never reset.
     */
    private var openCount = 0
    private var galleryCount = 0
    private val _enabledFlow = MutableStateFlow<Boolean?>(null)
    /**
     * Collectors receive nothing until enable or disable is first called; afterwards they get the
     * latest flag.
     */
    val enabledFlow = _enabledFlow.asStateFlow().filterNotNull()

    /**
     * A replay of 1 hands the most recent trigger to a late subscriber, and tryEmit never
     * suspends.
     */
    private val _triggerEvents = MutableSharedFlow<SurveyTrigger>(
        replay = 1
    )

    /**
     * Both views filter the same replayed stream, so a new subscriber sees the last trigger only
     * if it passes that view's filter.
     */
    val notDownloadTriggers: Flow<SurveyTrigger> =
        FilterNotFlow(_triggerEvents.asSharedFlow())
    val downloadTriggers: Flow<SurveyTrigger> =
        FilterFlow(_triggerEvents.asSharedFlow())

    /** Событие: запуск приложения */
    fun onAppStarted() {
        _triggerEvents.tryEmit(SurveyTrigger.AppStarted)
    }

    private var lastPath = ""

    /**
     * открытие папки
     * isRoot - зашли в облако или открываем другую папку.
     * path - путь к папоке
     * */
    fun onFolderOpened(isRoot: Boolean, path: String) {
        openCount++
        var countPrefThreshold = preferencesProvider().getFolderOpeningCount()
        // The cloud-opening count replaces the folder one only when a root path differs from the
        // last root seen.
        if (isRoot && path != lastPath) {
            lastPath = path
            countPrefThreshold = preferencesProvider().getCloudOpeningCount()
        }
        // With a threshold of 2, every call emits. With 3, the first call (openCount 1) does not
        // and the second does. Below 2, nothing emits.
        if (countPrefThreshold == 2L || (countPrefThreshold > 2L && openCount >= 2)) {
            _triggerEvents.tryEmit(SurveyTrigger.Cleaning)
        }
    }

    /** Событие: открытие галереи */
    fun onGalleryOpened(galleryOpeningCount: Long) {
        galleryCount++
        if (galleryOpeningCount >= 2 && galleryCount >= 2) {
            _triggerEvents.tryEmit(SurveyTrigger.Design)
        }
    }

    /** Событие: скачивание файла из облака */
    fun onDownloadFromCloud() {
        _triggerEvents.tryEmit(SurveyTrigger.DownloadFromCloud)
    }

    /** Событие: просмотр файла */
    fun onFileViewed() {
        _triggerEvents.tryEmit(SurveyTrigger.FileViewed)
    }

    /** Событие: вызов поиска в облаке */
    fun onSearchInCloud() {
        _triggerEvents.tryEmit(SurveyTrigger.SearchInCloud)
    }

    /** Событие: выбор "Поделиться" */
    fun onShare() {
        _triggerEvents.tryEmit(SurveyTrigger.Share)
    }

    /** Событие: просмотр историй */
    fun onStories() {
        _triggerEvents.tryEmit(SurveyTrigger.Stories)
    }

    /** Событие: сохранение файла в облако */
    fun onUploadToCloud() {
        _triggerEvents.tryEmit(SurveyTrigger.UploadToCloud)
    }

    fun disable() {
        _enabledFlow.tryEmit(false)
    }
    fun enable() {
        _enabledFlow.tryEmit(true)
    }

    /** ID опросов */
    sealed class SurveyTrigger(val surveyId: Int) {
        data object FileViewed : SurveyTrigger(11)            // просмотр файла
        data object DownloadFromCloud : SurveyTrigger(12)
        data object UploadToCloud : SurveyTrigger(13)
        data object SearchInCloud : SurveyTrigger(14)
        data object Cleaning : SurveyTrigger(15)
        data object Share : SurveyTrigger(16)
        data object Design : SurveyTrigger(17)                // галерея
        data object Stories : SurveyTrigger(77)               // историй
        data object AppStarted : SurveyTrigger(182)              // запуск приложения
    }

    companion object
}
