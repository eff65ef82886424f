/*
 * Shows a document album by hosting DocumentAlbumFragment as its root fragment and passing
 * app-wide events into it. subscribeEvents starts three collectors on AppEventsController.events.
 * A LaunchRequest sends an analytics report, a RetryEvent is posted to resultEvents, and a
 * StopEvent is posted to closeEvents. onCreate observes those two LiveData fields and either
 * refreshes the fragment or has it handle the result. Registered StateSavers write into the saved
 * bundle and get the bundle from onCreate back on each onStart.
 */
package ru.pelraro.cloud.documents.ui.album

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.net.exceptions.FileExistsException
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.LaunchRequest
import ru.pelraro.cloud.service.events.RetryEvent
import ru.pelraro.cloud.service.events.StopEvent
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.utils.ActionListener2
import ru.pelraro.cloud.utils.ActivityResultHandler

class DocumentAlbumActivity : DocumentAlbumActivityBase(), SingleChoiceDialog.ChoiceCallback {

    /**
     * Entries are kept in registration order, which sets the order of both saving and restoring;
     * the same saver can be added twice.
     */
    private val savers = mutableListOf<StateSaver>()

    private fun findAlbumFragment() =
        supportFragmentManager.findFragmentByTag(rootFragmentTag) as? DocumentAlbumFragment

    private val resultEvents = MutableLiveData<RetryEvent>()
    private val closeEvents = MutableLiveData<Unit>()

    private var documentId = -1

    private fun sendAnalytics(event: LaunchRequest) {
        // Reports under "album" with documentId, which stays -1 when the intent carried no
        // Document.
        Analytics.getDocumentAnalytics().reportEvent("album", documentId)
    }

    private fun postResultEvent(event: RetryEvent) {
        // postValue can be called from any thread, but LiveData keeps only the latest value, so
        // several posts made before the main thread runs may reach the observer as one.
        resultEvents.postValue(event)
    }

    private fun postCloseEvent(event: StopEvent) {
        closeEvents.postValue(Unit)
    }

    private var savedState: Bundle? = null

    fun subscribeEvents() {
        // Each collector reacts to one event type and skips every other event through the labelled
        // return.
        AppEventsController.launchAll(
            lifecycleScope,
            Dispatchers.Default,
            {
                val dispatcher = AppEventsController.defaultDispatcher
                AppEventsController.events.collect {
                    when (it) {
                        is LaunchRequest -> {
                            // Throws CancellationException once lifecycleScope is cancelled, so no
                            // event is handled after the activity is destroyed.
                            currentCoroutineContext().ensureActive()
                            withContext(dispatcher) {
                                sendAnalytics(it)
                            }
                        }
                        else -> return@collect
                    }
                }
            },
            {
                val main = Dispatchers.Main
                AppEventsController.events.collect {
                    when (it) {
                        is RetryEvent -> {
                            currentCoroutineContext().ensureActive()
                            withContext(main) {
                                postResultEvent(it)
                            }
                        }
                        else -> return@collect
                    }
                }
            },
            {
                val main = Dispatchers.Main
                AppEventsController.events.collect {
                    when (it) {
                        is StopEvent -> {
                            currentCoroutineContext().ensureActive()
                            withContext(main) {
                                postCloseEvent(it)
                            }
                        }
                        else -> return@collect
                    }
                }
            }
        )
    }

    override fun createRootFragment(): Fragment {
        // Fails when the activity is launched without extras; start always supplies them.
        return DocumentAlbumFragment.newInstance(intent.extras ?: throw IllegalArgumentException("extras == null"))
    }

    override fun getRootFragmentTag(): String? {
        // findAlbumFragment looks the fragment up by this tag, so both must match.
        return "MyDocumentsFragment"
    }

    override fun onChoiceSelected(dialog: DialogInterface, requestId: Int, selectedIds: Int, extPacket: Bundle?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EmptyCallback makes the start and finish notifications do nothing.
        ActivityResultHandler.handleResult(
            DocumentAlbumActivity::class.java,
            requestCode,
            resultCode,
            data,
            EmptyCallback()
        )
    }

    class EmptyCallback : ActionListener2 {
        override fun start() {
        }

        override fun finish() {
        }
    }

    interface StateSaver {
        fun saveState(state: Bundle)
        fun restoreState(state: Bundle?)
    }

    fun registerStateSaver(saver: StateSaver) {
        savers += saver
    }

    override fun onBackPressed() {
        findAlbumFragment()?.let {
            // When the fragment consumes the back press, the activity neither sets a result nor
            // closes.
            if (it.handleBackPressed())
                return
        }
        findAlbumFragment()?.let {
            if (it.hasChanges()) {
                // Tells the fragment that called start (request code 110) that the album was
                // changed.
                setResult(111)
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the collectors already exist when the fragments are
        // restored.
        subscribeEvents()
        super.onCreate(savedInstanceState)
        documentId = (intent.getSerializableExtra("EXTRA_DATA") as? Document)?.id ?: -1
        savedState = savedInstanceState
        // The observers use the activity as owner, so values are delivered only while it is at
        // least started.
        closeEvents.observe(this) { findAlbumFragment()?.refresh() }
        // The fragment is refreshed only when every reported exception is a FileExistsException
        // and their count equals event.code. For example, code 3 with three such exceptions
        // refreshes, but code 3 with two exceptions goes to handleResult.
        resultEvents.observe(this) { event ->
            val exceptions = event.exceptions
            // every item failed only because it already exists
            if (exceptions != null && exceptions.all { it is FileExistsException } && exceptions.size == event.code) {
                findAlbumFragment()?.refresh()
            } else
                findAlbumFragment()?.handleResult()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // All savers write into the same bundle, so their keys must not clash.
        savers.forEach { it.saveState(outState) }
    }

    override fun onStart() {
        super.onStart()
        // This is the bundle from onCreate, which is null on a fresh launch. It is passed again on
        // every onStart, not only the first one.
        savers.forEach { it.restoreState(savedState) }
    }

    companion object {
        fun start(owner: Fragment, document: Document, hasDocs: Boolean) =
            owner.startActivityForResult(
                Intent(owner.context, DocumentAlbumActivity::class.java).apply {
                    putExtra("EXTRA_DATA", document)
                    putExtra("has_docs_key", hasDocs)
                },
                110
            )
    }
}
