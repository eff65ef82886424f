/*
 * Wraps a view model as a one-argument function that passes each Pair of bytes and Cursor to its
 * handleContentCursor.
 */
package ru.pelraro.cloud.presentation.filelist

import android.database.Cursor
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to handleContentCursor; the signature string must match its single Pair
 * parameter.
 */
internal class ContentCursorSuccessHandler(
    model: FilelistViewModel
) : FunctionReferenceImpl(
    1,
    model,
    FilelistViewModel::class.java,
    "handleContentCursor",
    "handleContentCursor(Lkotlin/Pair;)V",
    0
),
    Function1<Pair<ByteArray, Cursor>, Any?> {
    fun onContentCursorSuccess(result: Pair<ByteArray, Cursor>) {
        (receiver as FilelistViewModel).handleContentCursor(result)
    }

    /**
     * The receiver cast holds because the constructor binds the given FilelistViewModel as the
     * receiver.
     */
    override fun invoke(p1: Pair<ByteArray, Cursor>) {
        onContentCursorSuccess(p1)
    }

}
