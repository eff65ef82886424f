/*
 * Exposes a platform FileService to JavaScript in a J2V8 runtime as a V8 object whose selectFile
 * method forwards to the wrapped service, while every other FileService member is delegated to
 * that instance. The JavaScript call only starts the selection. The outcome arrives later on the
 * coroutine scope, where the Kotlin result is wrapped as a V8 object and passed to the matching
 * JavaScript function.
 */
package ru.pelraro.synolio.services.files

import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class V8FileService private constructor(
    runtime: V8,
    protected val scope: CoroutineScope,
) : V8Object(runtime), FileService {

    companion object {
        fun of(
            other: FileService,
            scope: CoroutineScope,
            runtime: V8,
        ): V8FileService {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(
        private val other: FileService,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8FileService(runtime, scope), FileService by other {

        // JavaScript calls selectFile(type, onSuccess, onFailure); results are delivered back on the scope
        private val selectFileCallback = JavaVoidCallback { receiver, parameters ->
            val receiverTwin = receiver.twin()
            // Argument 0 must be an integer and arguments 1 and 2 must be JavaScript functions,
            // otherwise the casts below throw ClassCastException.
            val type = parameters.getInteger(0)
            // twin makes new handles to the receiver and functions, so the coroutines launched
            // below can still use them after this callback has returned.
            val onSuccessCallback = parameters.getObject(1).twin() as V8Function
            val onFailureCallback = parameters.getObject(2).twin() as V8Function

            other.selectFile(
                type = type,
                onSuccess = { descriptor ->
                    scope.launch {
                        // The wrapper is built inside the launched coroutine, so the V8 object is
                        // created on whatever thread the scope dispatches to rather than in this
                        // callback.
                        val v8FileDescriptor = V8FileDescriptor.of(descriptor, scope, runtime)

                        try {
                            // use closes the argument array; a V8Value returned by the JavaScript
                            // function is closed at once, while primitive results need no release.
                            V8Array(runtime).push(v8FileDescriptor).use { parameters ->
                                (onSuccessCallback.call(receiverTwin, parameters) as? V8Value)?.close()
                            }
                        } finally {
                            // This runs even if the JavaScript call throws, and it frees both
                            // function handles and the receiver twin whichever outcome arrives.
                            v8FileDescriptor.close()
                            receiverTwin.close()
                            onSuccessCallback.close()
                            onFailureCallback.close()
                        }
                    }
                },
                onFailure = { reason ->
                    scope.launch {
                        val v8SelectionFailureReason = V8SelectionFailureReason.of(reason, scope, runtime)

                        try {
                            V8Array(runtime).push(v8SelectionFailureReason).use { parameters ->
                                (onFailureCallback.call(receiverTwin, parameters) as? V8Value)?.close()
                            }
                        } finally {
                            v8SelectionFailureReason.close()
                            receiverTwin.close()
                            onSuccessCallback.close()
                            onFailureCallback.close()
                        }
                    }
                }
            )
        }

        /**
         * This block must follow the selectFileCallback property, since Kotlin runs initializers
         * in declaration order and an earlier block would register a null callback.
         */
        init {
            registerJavaMethod(selectFileCallback, "selectFile")
        }
    }
}
