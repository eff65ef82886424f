/*
 * Tracks which EPUB file the reading hint belongs to and moves the stored hint stage forward.
 * onHintShowed records only the first file under a mutex and publishes it through a state flow.
 * onFileShown compares the shown file with that recorded one. On a match, it sets the in-memory
 * hintShown flag and writes the next stage to preferences.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.data.prefs.AppPrefs

class EpubPreviewInteractor(private val appPrefs: AppPrefs) {

    private val mutex = Mutex()
    private val currentFileState = MutableStateFlow<EpubFileId?>(null)

    var hintShown: Boolean = false
        private set

    /**
     * A missing or unknown stored value falls back to READING_STARTED.
     */
    fun getHintShowing(): EpubHintShowing = EpubHintShowing.fromValue(appPrefs.epubHintShowing) ?: EpubHintShowing.READING_STARTED

    fun getCurrentFile(): EpubFileId? = currentFileState.value
    fun getCurrentFileFlow(): Flow<EpubFileId?> = currentFileState

    fun onFileShown(fileId: EpubFileId) {
        // Only the file the hint was shown for advances the stored hint stage
        if (currentFileState.value == fileId) {
            hintShown = true
            // Stages only move forward: READING_NOT_STARTED becomes READING_STARTED, and anything
            // else becomes DONT_SHOW, so two matching calls take READING_NOT_STARTED to DONT_SHOW.
            val hintShowingNew: EpubHintShowing = when (getHintShowing()) {
                EpubHintShowing.READING_NOT_STARTED -> EpubHintShowing.READING_STARTED
                else -> EpubHintShowing.DONT_SHOW
            }
            appPrefs.epubHintShowing = hintShowingNew.value
        }
    }

    suspend fun onHintShowed(fileId: EpubFileId) {
        mutex.withLock {
            // First caller wins; later files never replace the recorded one.
            if (currentFileState.value == null) {
                currentFileState.emit(fileId)
            }
        }
    }
}
