package ru.pelraro.cloud.presentation.filelist

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to handleSelectAllError; arity 1 matches the single Throwable parameter.
 */
internal class SelectAllErrorHandler(
    model: FilelistViewModel
) : FunctionReferenceImpl(
    1,
    model,
    FilelistViewModel::class.java,
    "handleSelectAllError",
    "handleSelectAllError(Ljava/lang/Throwable;)V",
    0
),
    Function1<Throwable, Unit> {
    fun onSelectAllError(result: Throwable) {
        (receiver as FilelistViewModel).handleSelectAllError(result)
    }

    override fun invoke(p1: Throwable) {
        onSelectAllError(p1)
    }

}
