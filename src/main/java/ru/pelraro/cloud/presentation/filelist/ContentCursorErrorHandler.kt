package ru.pelraro.cloud.presentation.filelist

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to postContentError; arity 1 and the Throwable signature must stay in
 * step with that method.
 */
internal class ContentCursorErrorHandler(
    model: FilelistViewModel
) : FunctionReferenceImpl(
    1,
    model,
    FilelistViewModel::class.java,
    "postContentError",
    "postContentError(Ljava/lang/Throwable;)V",
    0
),
    Function1<Throwable, Any?> {
    fun onContentCursorError(result: Throwable) {
        (receiver as FilelistViewModel).postContentError(result)
    }

    override fun invoke(p1: Throwable) {
        onContentCursorError(p1)
    }

}
