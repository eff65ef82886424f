/*
 * Moves a saved collage image into a collage folder under the external cache directory on an IO
 * dispatcher, then emits CollageReady with the new file URI. Events go through a shared flow that
 * the editor activity collects. Any failure during the move goes to an exception handler that
 * reports it, and no event is emitted. The clock is used only to name files whose URI has no last
 * path segment.
 */
package ru.pelraro.cloud.ui.collage_editor.viewmodel

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.nio.file.Files
import java.time.Clock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.pelraro.cloud.reporting.packets.createErrorPacket
import ru.pelraro.cloud.reporting.reportPacket

class CollageEditViewModel(
    private val context: Context,
    private val clock: Clock = Clock.systemDefaultZone(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    sealed interface CollageEditEvent {
        class CollageReady(val collage: Uri) : CollageEditEvent
    }

    /**
     * There is no replay and one extra buffer slot that drops the oldest value, so tryEmit never
     * suspends or fails; if no collector is active, the event is not delivered.
     */
    private val events = MutableSharedFlow<CollageEditEvent>(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Turns any uncaught failure in saveCollage into a reported error packet instead of a crash.
     */
    private class ErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            reportPacket(createErrorPacket(exception))
        }
    }

    private val exceptionHandler = ErrorHandler(CoroutineExceptionHandler)

    /**
     * One-argument form used by the activity's factory; it supplies the system clock and
     * Dispatchers.IO.
     */
    constructor(
        context: Context,
    ) : this(
        context = context,
        clock = Clock.systemDefaultZone(),
        ioDispatcher = Dispatchers.IO,
    )

    fun getEvents(): Flow<CollageEditEvent> {
        return events
    }

    fun saveCollage(collage: Uri) {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val name = collage.lastPathSegment ?: generateFileName()
            val shareableDirFile = getShareableCollagesDir(context)
                ?: throw IllegalStateException("Cannot access shareable collage folder in external cache dir.")
            // toFile accepts only file-scheme URIs and throws for any other scheme, which the
            // error handler reports.
            val source = collage.toFile().toPath()
            val target = shareableDirFile.resolve(name).toPath()
            // Without a replace option, the move fails if a file with that name is already in the
            // folder, and that failure goes to the handler.
            Files.move(source, target)
            events.tryEmit(CollageEditEvent.CollageReady(Uri.fromFile(target.toFile())))
        }
    }

    private fun generateFileName(): String {
        return "collage_${clock.millis()}.jpg"
    }

    private fun getShareableCollagesDir(context: Context): File? {
        val externalCacheDir = context.externalCacheDir ?: return null
        val shareableCollages = externalCacheDir.resolve("collage")
        // Returns the folder if it exists or can be created; null makes saveCollage fail with
        // IllegalStateException.
        return if (shareableCollages.exists() || shareableCollages.mkdirs()) {
            shareableCollages
        } else {
            null
        }
    }
}
