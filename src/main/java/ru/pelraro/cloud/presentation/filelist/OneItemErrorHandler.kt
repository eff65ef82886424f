/*
 * Forwards an Int and a Throwable, in that order, to the bound view model's onOneItemError as a
 * two-argument function.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OneItemErrorHandler(
    model: FilelistViewModel
) : FunctionReferenceImpl(
    2,
    model,
    FilelistViewModel::class.java,
    "onOneItemError",
    "onOneItemError(ILjava/lang/Throwable;)V",
    0
),
    Function2<Int, Throwable, Any?> {
    fun onOneItemError(p1: Int, p2: Throwable) {
        (receiver as FilelistViewModel).onOneItemError(p1, p2)
    }


    override fun invoke(p1: Int, p2: Throwable) {
        onOneItemError(p1, p2)
    }

}
