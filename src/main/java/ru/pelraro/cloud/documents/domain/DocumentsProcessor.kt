/*
 * Holds the app's document recognition flags, keeps them in Preferences and tells listeners when
 * they change. enabled, isRecognitionEnabled and the two hint flags are read from Preferences
 * once, when the object is built, and written back by their setters; isAvailable lives only in
 * memory. The setters for enabled and recognition share one lock and emit only when the value
 * actually changes. Turning recognition off also re-arms the hint, so shouldShowHint becomes true.
 */
package ru.pelraro.cloud.documents.domain

import androidx.fragment.app.FragmentManager
import dagger.hilt.EntryPoints
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.data.api.retrofit.FeaturesApi
import ru.pelraro.cloud.di.module.documents.DocumentsEntryPoint
import ru.pelraro.cloud.documents.ui.main.dialogs.DocumentsRecognitionActivatedDialog
import ru.pelraro.cloud.events.doc.DocEnableEvent
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.utils.Preferences

class DocumentsProcessor(
    private val analytics: Analytics.DocumentAnalytics,
    private val featuresApi: FeaturesApi
) {

    companion object {

        /**
         * Preference keys; each persisted flag below is stored under its own key.
         */
        private const val PREFERENCE_KEY = "1ae803c8-83eb-4818-adf1-9f028cfb238c"

        private const val RECOGNITION_KEY = "1655211b-f1aa-47fb-9bef-f7ad5ea2625b"

        private const val HINT_KEY = "1e23e6d0-077d-11ea-8d71-362b9e155667"

        private const val HINT_DISMISS_KEY = "8afb5387-a571-4da6-83e7-41ba8df53c19"

        /** The app-wide processor, taken once from the singleton component. */
        @get:JvmName("instanceRef")
        val instance: DocumentsProcessor by lazy {
            // The first read of instance goes through the Hilt entry point, using the application
            // context.
            EntryPoints.get(CloudBaseApplication.getAppContext(), DocumentsEntryPoint::class.java).documentsProcessor()
        }

        @JvmStatic fun getInstance(): DocumentsProcessor = instance
    }

    /**
     * A PublishSubject keeps no current value, so a new subscriber learns the state by reading
     * enabled or isRecognitionEnabled, not from the stream.
     */
    private val enabledSubject = PublishSubject.create<Boolean>()
    private val recognitionSubject = PublishSubject.create<Boolean>()

    var enabled =
        Preferences.getInstance().getBoolean(PREFERENCE_KEY, false)
        private set

    var isRecognitionEnabled =
        Preferences.getInstance().getBoolean(RECOGNITION_KEY, false)
        private set

    var hintDismissed =
        Preferences.getInstance().getBoolean(HINT_DISMISS_KEY, true)
        private set

    var hintRequested =
        Preferences.getInstance().getBoolean(HINT_KEY, false)
        private set

    /**
     * Whether the server offers recognition for this account, as last reported by its status.
     */
    var isAvailable = false
        private set

    private val lock = ReentrantLock()

    fun updateAvailable(value: Boolean) {
        isAvailable = value
    }

    fun shouldShowHint() =
        hintRequested && !hintDismissed

    /**
     * distinctUntilChanged works per subscriber, on top of the change check in the setter.
     */
    fun observeRecognition() = recognitionSubject.distinctUntilChanged()

    fun observeEnabled() = enabledSubject.distinctUntilChanged()

    fun setRecognitionEnabled(value: Boolean): Unit = lock.withLock {
        val lastValue = isRecognitionEnabled
        isRecognitionEnabled = value
        if (lastValue != value) {
            recognitionSubject.onNext(value)
        }
        // Written even when the value did not change.
        Preferences.getInstance().putBoolean(RECOGNITION_KEY, isRecognitionEnabled)
    }

    fun setEnabled(value: Boolean): Unit = lock.withLock {
        // Tracked on every call, including repeats of the same value.
        analytics.trackDocumentProperty(value)
        val lastValue = enabled
        enabled = value
        if (lastValue != value) {
            enabledSubject.onNext(value)
        }
        Preferences.getInstance().putBoolean(PREFERENCE_KEY, enabled)

        // Disabling sets requested to true and dismissed to false, so shouldShowHint() returns
        // true until setHintDismissed(true) is called.
        if (!enabled) {
            setHintRequested(true)
            setHintDismissed(false)
        }
        // Sent on every call, unlike enabledSubject, which only fires on a change.
        DocEnableEvent.send(enabled)
    }

    fun setEnabledFromSource(isEnabled: Boolean, source: Analytics.DocumentAnalytics.Source) {
        // The features API's cached status is cleared before the new value is stored and tracked.
        featuresApi.clearCachedStatus()
        setEnabled(isEnabled)
        analytics.trackDocumentAccept(isEnabled, source)
    }

    fun setHintRequested(value: Boolean) {
        hintRequested = value
        Preferences.getInstance().putBoolean(HINT_KEY, hintRequested)
    }

    fun setHintDismissed(value: Boolean) {
        hintDismissed = value
        Preferences.getInstance().putBoolean(HINT_DISMISS_KEY, hintDismissed)
    }


    fun showDocumentsDialog(fragmentManager: FragmentManager) {
        // FragmentManager throws if a dialog is committed after its state is saved, so in that
        // case, or once it is destroyed, no dialog is shown.
        if (!fragmentManager.isStateSaved && !fragmentManager.isDestroyed) {
            DocumentsRecognitionActivatedDialog().show(fragmentManager, DocumentsRecognitionActivatedDialog::class.java.name)
        }
    }
}
