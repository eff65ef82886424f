package app.callbacks3

/**
 * Outcome of a sign-in attempt: a result string on success, the error on failure, a cancel by the
 * user, and onFinished when the attempt ends without a result.
 */
interface ResultCallback {
    fun onSuccess(result: String)

    fun onError(error: Throwable)

    fun onCancel()

    fun onFinished()
}
