/*
 * Exposes the bound view model's onOneItemSuccess as a function of an Int and a
 * CloudFileSystemObject, so that a result can be delivered through an ordinary Function2.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject

/**
 * Bound two-argument reference to onOneItemSuccess; the signature encodes an Int, then a
 * CloudFileSystemObject.
 */
internal class OneItemSuccessHandler(
    model: FilelistViewModel
) : FunctionReferenceImpl(
    2,
    model,
    FilelistViewModel::class.java,
    "onOneItemSuccess",
    "onOneItemSuccess(ILru/pelraro/cloud/models/snapshot/CloudFileSystemObject;)V",
    0
),
    Function2<Int, CloudFileSystemObject, Any?> {
    fun onOneItemSuccess(p1: Int, p2: CloudFileSystemObject) {
        (receiver as FilelistViewModel).onOneItemSuccess(p1, p2)
    }

    /**
     * invoke goes through onOneItemSuccess instead of the model directly, so both entry points
     * share one forwarding path.
     */
    override fun invoke(p1: Int, p2: CloudFileSystemObject) {
        onOneItemSuccess(p1, p2)
    }

}
