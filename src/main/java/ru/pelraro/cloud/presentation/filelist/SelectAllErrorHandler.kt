/*
 * Lets a Throwable be passed to the bound view model's handleSelectionError through a plain
 * one-argument function.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to handleSelectionError; arity 1 matches the single Throwable parameter.
 */
internal class SelectAllErrorHandler(
    model: FilelistViewModel
) : FunctionReferenceImpl(
    1,
    model,
    FilelistViewModel::class.java,
    "handleSelectionError",
    "handleSelectionError(Ljava/lang/Throwable;)V",
    0
),
    Function1<Throwable, Any?> {
    /**
     * This method's own name is free to differ. Only the name string given to the constructor must
     * match handleSelectionError.
     */
    fun onSelectAllError(result: Throwable) {
        (receiver as FilelistViewModel).handleSelectionError(result)
    }

    override fun invoke(p1: Throwable) {
        onSelectAllError(p1)
    }

}
