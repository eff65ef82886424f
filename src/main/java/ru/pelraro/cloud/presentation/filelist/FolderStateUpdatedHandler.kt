/*
 * Adapts a view model into a one-argument function that hands each UpdateFolderResult to its
 * handleFolderState. The constructor records the target's name and JVM signature for the
 * reference.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to handleFolderState; the nested UpdateFolderResult is written with a $
 * in the signature.
 */
internal class FolderStateUpdatedHandler(
    model: FilelistViewModel
) : FunctionReferenceImpl(
    1,
    model,
    FilelistViewModel::class.java,
    "handleFolderState",
    "handleFolderState(Lru/pelraro/cloud/presentation/filelist/FilelistViewModel\$UpdateFolderResult;)V",
    0
),
    Function1<FilelistViewModel.UpdateFolderResult, Any?> {
    /**
     * The cast depends on the receiver being the model passed to the constructor. Any other
     * receiver would throw ClassCastException.
     */
    fun onFolderStateUpdated(p1: FilelistViewModel.UpdateFolderResult) {
        (receiver as FilelistViewModel).handleFolderState(p1)
    }


    override fun invoke(p1: FilelistViewModel.UpdateFolderResult) {
        onFolderStateUpdated(p1)
    }

}
