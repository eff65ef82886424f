/*
 * Wraps the callback-based CreateFolderTask in an RxJava Completable. On each subscription,
 * createFolder builds the request data and subclasses the task so its success and failure
 * callbacks complete or fail the emitter. It ties disposal of the subscription to cancelling the
 * task, then runs the task only if its pre-execution check passes. Every failure reaches the
 * subscriber as CantCreateFolderException carrying the parent path.
 */
package ru.pelraro.cloud.service.network.tasks

import android.content.Context
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import ru.pelraro.cloud.models.folder.CreateFolderRequestData
import ru.pelraro.cloud.utils.UserAgentProvider

class CreateFolderTaskRx {
    companion object {
        fun createFolder(
            context: Context,
            fullCloudParentFolderPath: String,
            folderName: String,
            successIfExisted: Boolean,
            userAgentProvider: UserAgentProvider
        ): Completable {
            // Nothing runs until subscription, and every subscriber gets its own request data and
            // task instance.
            return Completable.create { emitter ->
                val data = CreateFolderRequestData(
                    fullCloudParentFolderPath,
                    folderName,
                    successIfExisted,
                    false,
                    false
                )

                val task =
                    object : CreateFolderTask(context, data, userAgentProvider) {
                        override fun onFolderCreateFail(
                            fullCloudFolderPath: String,
                            error: Exception
                        ) {
                            // The exception is built from the parent path, not the
                            // fullCloudFolderPath the callback receives.
                            emitter.onError(CantCreateFolderException(fullCloudParentFolderPath, error))
                        }

                        override fun onFolderCreateSuccess(fullCloudFolderPath: String) {
                            emitter.onComplete()
                        }
                    }


                // The disposable is set before execute, so disposing during the run cancels the
                // task. isDisposed reads the task's cancelled flag instead of keeping separate
                // state.
                emitter.setDisposable(object : Disposable {
                    override fun isDisposed(): Boolean =
                        task.isCancelled.get()

                    override fun dispose() {
                        task.cancel()
                    }
                })

                if (task.beforeExecute()) {
                    task.execute()
                } else {
                    // A false beforeExecute is still reported as an error, with a synthetic
                    // IllegalStateException cause, so the Completable never ends without a
                    // terminal event.
                    emitter.onError(
                        CantCreateFolderException(
                            fullCloudParentFolderPath,
                            IllegalStateException("Before execution finishes with error")
                        )
                    )
                }
            }
        }
    }

    /**
     * The message is built by string concatenation, so a null path shows up as the text null in
     * it.
     */
    class CantCreateFolderException(private val folderPath: String?, cause: Exception? = null) :
        Exception("can't create folder " + folderPath, cause)
}
