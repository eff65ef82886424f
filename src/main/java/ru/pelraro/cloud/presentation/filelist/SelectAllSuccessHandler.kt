/*
 * Forwards each SelectionContainer given to this function to the bound view model's
 * applySelectionContainer.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.pelraro.cloud.lmdb.SelectionContainer

/**
 * Bound reference to applySelectionContainer; the signature names SelectionContainer by its full
 * package path.
 */
internal class SelectAllSuccessHandler(
    model: FilelistViewModel
) : FunctionReferenceImpl(
    1,
    model,
    FilelistViewModel::class.java,
    "applySelectionContainer",
    "applySelectionContainer(Lru/pelraro/cloud/lmdb/SelectionContainer;)V",
    0
),
    Function1<SelectionContainer, Any?> {
    fun onSelectAllSuccess(result: SelectionContainer) {
        (receiver as FilelistViewModel).applySelectionContainer(result)
    }

    /**
     * invoke returns Unit, which fits the Any? result type. applySelectionContainer runs directly
     * on the thread that invokes the function.
     */
    override fun invoke(p1: SelectionContainer) {
        onSelectAllSuccess(p1)
    }

}
