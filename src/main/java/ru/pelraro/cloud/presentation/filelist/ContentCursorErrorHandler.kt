package ru.pelraro.cloud.presentation.filelist

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to handleContentCursorError; arity 1 and the Throwable signature must stay in
 * step with that method.
 */
internal class ContentCursorErrorHandler(
    model: FilelistViewModel
) : FunctionReferenceImpl(
    1,
    model,
    FilelistViewModel::class.java,
    "handleContentCursorError",
    "handleContentCursorError(Ljava/lang/Throwable;)V",
    0
),
    Function1<Throwable, Unit> {
    fun onContentCursorError(result: Throwable) {
        (receiver as FilelistViewModel).handleContentCursorError(result)
    }

    override fun invoke(p1: Throwable) {
        onContentCursorError(p1)
    }

}
