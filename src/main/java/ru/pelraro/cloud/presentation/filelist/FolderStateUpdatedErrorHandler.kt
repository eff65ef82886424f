package ru.pelraro.cloud.presentation.filelist

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to handleFolderStateError; arity and signature must match its single
 * Throwable parameter.
 */
internal class FolderStateUpdatedErrorHandler(
    model: FilelistViewModel
) : FunctionReferenceImpl(
    1,
    model,
    FilelistViewModel::class.java,
    "handleFolderStateError",
    "handleFolderStateError(Ljava/lang/Throwable;)V",
    0
),
    Function1<Throwable, Any?> {
    /**
     * Every call is forwarded to the model given at construction.
     */
    fun onFolderStateUpdatedError(result: Throwable) {
        (receiver as FilelistViewModel).handleFolderStateError(result)
    }

    override fun invoke(p1: Throwable) {
        onFolderStateUpdatedError(p1)
    }

}
