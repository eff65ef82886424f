/*
 * Runs a file selection through the Android mountable that the host session currently offers, and
 * reports the chosen descriptor or a failure through callbacks. selectFile launches a coroutine
 * that loops: it waits for a mountable, gets its selection delegate, attaches a connection, and
 * suspends until the connection's callback delivers a descriptor or an error. If the connection
 * closes mid-selection, it polls until the session offers a different delegate and retries. On
 * each retry it passes along the value the previous connection returned. A missing delegate or a
 * cancellation ends the loop with a failure reason.
 */
package ru.pelraro.synolio.services.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import ru.pelraro.synolio.logger.withThreads
import ru.pelraro.synolio.runtime.AndroidMountable
import ru.pelraro.synolio.runtime.session.HostSession
import ru.pelraro.synolio.runtime.ui.FileSelectionDelegate
import ru.pelraro.synolio.runtime.ui.Mountable

public class SynolioAndroidFileService(
    private val scope: CoroutineScope,
    private val session: HostSession
): FileService {
    private val logger = session.logger("FilesService").withThreads()

    /**
     * A mountable that is not an AndroidMountable is logged and thrown, so a null result only
     * means that the delegate lookup itself found nothing.
     */
    private fun Mountable.fileSelectionDelegate(): FileSelectionDelegate? {
        if (this !is AndroidMountable) {
            val e = IllegalStateException("Mountable must implement AndroidMountable")
            logger.e("Illegal Mountable instance.", e)
            throw e
        }
        return this.delegate(FileSelectionDelegate::class)
    }

    private fun ru.pelraro.synolio.runtime.ui.FileDescriptor.toDTO(): FileDescriptorDTO =
        FileDescriptorDTO(uri, name, size)

    override fun selectFile(
        type: Int,
        onSuccess: (FileDescriptor) -> Unit,
        onFailure: (SelectionFailureReason) -> Unit
    ) {
        logger.d("Select files 3")
        scope.launch {
            var result: FileDescriptorDTO? = null
            var lastUri: String? = null
            while (true) {
                val mountable = session.waitForMountable()
                val delegate = mountable.fileSelectionDelegate()
                if (delegate == null) {
                    onFailure(
                        SelectionFailureReasonDTO(
                            _isCancelled = false,
                            _errorMessage = "FileSelectionDelegate is not accessible"
                        )
                    )
                    break
                }

                try {
                    // `use` closes the connection whether the selection succeeds or throws.
                    delegate.attach().use { connection ->
                        result = suspendCoroutine { continuation ->
                            val callback = { fileDescriptor: ru.pelraro.synolio.runtime.ui.FileDescriptor?, ex: Throwable? ->
                                if (ex != null) {
                                    // An error delivered to the callback is rethrown where
                                    // suspendCoroutine resumes, so the closed and cancelled
                                    // exceptions reach the catch clauses below.
                                    continuation.resumeWithException(ex)
                                } else {
                                    continuation.resume(fileDescriptor?.toDTO())
                                }
                            }
                            // The string returned here is kept in lastUri and handed to the next
                            // connection after a reconnect, so a retry carries the earlier
                            // attempt's value.
                            lastUri = connection.selectFile(type, lastUri, callback)
                        }
                        logger.d("Got descriptor $result")
                        onSuccess(result!!)
                    }
                    // Only the two exception types caught below are handled; any other exception
                    // escapes the loop and ends the launched coroutine without calling either
                    // callback.
                    break
                } catch (e: FileSelectionDelegate.Connection.ClosedException) {
                    logger.d("File server detached. Waiting for next instance")
                    // Wait until the detached delegate is replaced by a new one
                    while (session.waitForMountable().fileSelectionDelegate() == delegate) {
                        // Re-checks every 10 ms until the mountable's delegate differs from the
                        // detached one, then the outer loop attaches to the new delegate.
                        delay(10)
                    }
                } catch (e: FileSelectionDelegate.Connection.SelectionCancelled) {
                    logger.i("File selection cancelled")
                    onFailure(
                        SelectionFailureReasonDTO(
                            _isCancelled = true,
                            _errorMessage = "Cancelled"
                        )
                    )
                    break
                }
            }
        }
    }

}
