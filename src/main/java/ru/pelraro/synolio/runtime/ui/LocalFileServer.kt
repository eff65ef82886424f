/*
 * Serves file-selection requests from clients by running the system content picker for one request
 * at a time. A connection's selectFile queues a callback under a request id on the UI thread, and
 * tryToLaunchNext makes the oldest queued id the active request and opens the picker. When the
 * picker returns, advance adds display name and size from the content resolver and hands the
 * result to the active request's callback, or stores it as a pending result if that callback is
 * not registered yet, so a client that calls again with the same token can pick it up. The active
 * id is written to the saved-state bundle, and destroying the activity fails every queued
 * callback.
 */
package ru.pelraro.synolio.runtime.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.random.Random
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.withInstance
import ru.pelraro.synolio.logger.withThreads
import ru.pelraro.synolio.runtime.awaitSynolio
import ru.pelraro.synolio.runtime.utils.activity.BaseActivityLifecycleCallback
import ru.pelraro.synolio.runtime.utils.activity.registerActivityLifecycleCallbacksCompat
import ru.pelraro.synolio.runtime.utils.activity.unregisterActivityLifecycleCallbacksCompat

class LocalFileServer(private val activity: AppCompatActivity, savedState: Bundle?) : FileSelectionDelegate {
    /**
     * Stays null until awaitSynolio resumes, and every log call uses ?., so messages logged before
     * then are dropped.
     */
    private var log: SynolioLogger? = null

    init {
        activity.lifecycleScope.launch {
            val synolioLogger = activity.awaitSynolio().logger("LocalServer")
            log = synolioLogger.withInstance(this).withThreads()
        }
    }

    /**
     * Registered while the object is being constructed, as registerForActivityResult requires
     * before the activity starts. A cancelled pick gives a null uri, which advance turns into
     * SelectionCancelled. The empty name and zero size are defaults that enrichWithFileInfo
     * replaces when the provider reports them.
     */
    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        advance(uri?.let { FileDescriptor(uri.toString(), "", 0L) })
    }

    private val activeRequestTag = "AndroidFileService.LocalServer.activeRequest"

    private val connections = ArrayList<ConnectionImpl>()
    private var activeRequest: String? = null
    /**
     * Keyed by request id, so reusing an id replaces the earlier callback. mutableMapOf keeps
     * insertion order, so firstOrNull in tryToLaunchNext picks the oldest queued request.
     */
    private val requests = mutableMapOf<String, (FileDescriptor?, Throwable?) -> Unit>()
    /**
     * Holds a picker result that arrived while no callback was registered for the active id, until
     * a client with that token calls selectFile.
     */
    private var pendingResult: PendingResult? = null
    private data class PendingResult(val uri: FileDescriptor?)

    /**
     * Runs after the property initializers above, so the maps already exist when the saved active
     * id is restored.
     */
    init {
        if (savedState != null) {
            restoreInstance(savedState)
        }
        activity.registerActivityLifecycleCallbacksCompat(LifecycleCallback())
    }

    private fun advance(dto: FileDescriptor?) {
        val requestId = activeRequest
        if (requestId == null) {
            log?.e("Result skipped")
            return
        } else {
            // Enrichment happens before the callback lookup, so a stored pending result already
            // carries its name and size.
            val fileInfoDto = dto?.let { enrichWithFileInfo(dto, activity) }
            val callback = requests[requestId]
            if (callback != null) {
                log?.d("Client with req $requestId received a $fileInfoDto")
                invokeCallback(callback, fileInfoDto)
                requests.remove(requestId)
                activeRequest = null
                // The active id is cleared first, so tryToLaunchNext can start the next queued
                // request.
                tryToLaunchNext()
            } else {
                pendingResult = PendingResult(fileInfoDto)
                log?.d("Waiting for client with $requestId reqId")
            }
        }
    }

    /**
     * Fills in name and size from the OpenableColumns of the first row. A null cursor or an empty
     * result returns the input unchanged, and a missing column (index -1) keeps that field. For
     * example, DISPLAY_NAME "a.pdf" with no SIZE column gives name "a.pdf" and size 0.
     */
    private fun enrichWithFileInfo(fileInfoDto: FileDescriptor, context: Context): FileDescriptor? {
        val cursor = context.contentResolver.query(Uri.parse(fileInfoDto.uri), null, null, null, null)
            ?: return fileInfoDto
        cursor.use {
            if (it.moveToFirst()) {
                val name = it.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { index -> index != -1 }
                    ?.let { nameIndex -> it.getString(nameIndex) }

                val size = it.getColumnIndex(OpenableColumns.SIZE).takeIf { index -> index != -1 }
                    ?.let { sizeIndex -> it.getLong(sizeIndex) }

                return fileInfoDto.copy(name = name ?: fileInfoDto.name, size = size ?: fileInfoDto.size)
            }
        }

        return fileInfoDto
    }

    private fun invokeCallback(
        callback: (FileDescriptor?, Throwable?) -> Unit,
        dto: FileDescriptor?,
    ) {
        // A null descriptor means the picker was cancelled, so the callback gets a
        // SelectionCancelled error instead of a result.
        if (dto == null) {
            callback(null, FileSelectionDelegate.Connection.SelectionCancelled())
        } else {
            callback(dto, null)
        }
    }

    private fun restoreInstance(bundle: Bundle) {
        activeRequest = bundle.getString(activeRequestTag)
        log?.d("Restoring request $activeRequest")
        // A pending result is offered only when a callback is already registered under the
        // restored id.
        activeRequest?.let { requests[it] }?.let { tryToDeliverPendingResult(it) }
    }

    private fun saveInstance(bundle: Bundle) {
        // Nothing is written when no request is active, so a later restore reads null.
        activeRequest?.let { bundle.putString(activeRequestTag, it) }
    }

    /**
     * Returns true only when a stored result was delivered. It then clears the pending result and
     * the active id and starts the next queued request.
     */
    private fun tryToDeliverPendingResult(
        callback: (FileDescriptor?, Throwable?) -> Unit,
    ): Boolean {
        if (pendingResult == null) {
            log?.d("No pending result for $activeRequest")
            return false
        }

        log?.d("Providing result for $activeRequest")
        invokeCallback(callback, pendingResult!!.uri)
        pendingResult = null
        activeRequest = null
        tryToLaunchNext()
        return true
    }

    /**
     * Sets the active id before opening the picker, so advance can match the result. With an empty
     * queue, nothing changes.
     */
    private fun tryToLaunchNext() {
        requests.entries.firstOrNull()?.let {
            activeRequest = it.key
            launcher.launch("*/*")
        }
    }

    override fun attach(): FileSelectionDelegate.Connection {
        val connection = ConnectionImpl()
        connections.add(connection)
        return connection
    }

    private inner class ConnectionImpl : FileSelectionDelegate.Connection {
        override fun selectFile(
            type: Int,
            token: String?,
            callback: (FileDescriptor?, Throwable?) -> Unit,
        ): String {
            // A client-supplied token becomes the request id, so a client that calls again after
            // recreation can claim a result stored under it.
            val reqId = token ?: Random.nextInt().toString()
            // Every change to the queue and the active id happens on the UI thread. The id is
            // returned at once, possibly before the request is queued.
            activity.runOnUiThread {
                selectFileSync(token, callback, reqId)
            }

            return reqId
        }

        private fun selectFileSync(
            token: String?,
            callback: (FileDescriptor?, Throwable?) -> Unit,
            reqId: String
        ) {
            // Deliver a result that arrived before the client reconnected, otherwise queue the request
            if (token == null || activeRequest != token || !tryToDeliverPendingResult(callback)) {
                requests[reqId] = callback
                // Only starts the picker when idle, so a request queued while another is active
                // waits for tryToLaunchNext after the current result.
                if (activeRequest == null) {
                    tryToLaunchNext()
                }
            }
        }

        override fun close() {
        }
    }

    private inner class LifecycleCallback : BaseActivityLifecycleCallback() {
        override fun onActivityDestroyed(act: Activity) {
            // Ignores lifecycle events from any activity other than the owning one.
            if (act != activity) return

            log?.i("Clearing callbacks")
            val err = FileSelectionDelegate.Connection.ClosedException()
            // Each queued callback gets the same ClosedException before the queue is emptied; the
            // pending result and active id are left as they are.
            for (callback in requests.values) {
                callback.invoke(null, err)
            }
            requests.clear()
            act.unregisterActivityLifecycleCallbacksCompat(this)
        }

        override fun onActivitySaveInstanceState(act: Activity, outState: Bundle) {
            if (act != activity) return
            log?.i("Activity saving state $outState")
            saveInstance(outState)
        }
    }
}
