/*
 * Runs Firebase push-token calls and attaches logging and error reporting to each. getToken and
 * deleteToken switch to the injected IO dispatcher, await the Firebase task and wrap the outcome
 * in a Result with runCatching. They log on success, and on failure log and send a report through
 * the reporter functions. requestToken does not suspend: it returns the Firebase Task with
 * listeners attached, so the caller chooses how to wait for it. The source string only labels log
 * lines and report parameters.
 */
package ru.pelraro.cloud.pushes.firebase

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import vk.team.cloud.logger.facade.CloudLogger

class FirebaseMessagingWrapper(
    private val firebaseMessaging: FirebaseMessaging,
    private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun getToken(source: String): Result<String> = withContext(ioDispatcher) {
        runCatching {
            val pushToken = firebaseMessaging.token.await()
            CloudLogger.logInfo(clazz = FirebaseMessagingWrapper::class.java, important = true) {
                "get firebase push token for $source success"
            }
            pushToken
        }.onFailure { error ->
            // Propagates cancellation instead of reporting it as a failure
            coroutineContext.ensureActive()
            CloudLogger.cLogE(error) { "FirebaseMessagingWrapper get firebase push token for $source error" }
            reportLoadTokenError(source, error)
        }
    }

    /**
     * Each chained listener call returns the Task from firebaseMessaging.token, so the caller gets
     * that Task's own result. Only the failure listener sends a report; the success listener just
     * logs.
     */
    fun requestToken(source: String): Task<String> {
        return firebaseMessaging.token
            .addOnFailureListener { exception ->
                CloudLogger.cLogE(exception) { "FirebaseMessagingWrapper get firebase push token for $source error" }
                reportLoadTokenError(source, exception)
            }
            .addOnSuccessListener { token ->
                CloudLogger.logInfo(clazz = FirebaseMessagingWrapper::class.java, important = true) {
                    "get firebase push token for $source success"
                }
            }
    }

    /**
     * On success the Result holds Unit. On failure it holds the caught error, after the error has
     * been logged and reported.
     */
    suspend fun deleteToken(source: String): Result<Unit> = withContext(ioDispatcher) {
        runCatching {
            firebaseMessaging.deleteToken().await()
            CloudLogger.logInfo(clazz = FirebaseMessagingWrapper::class.java, important = true) {
                "delete firebase push token for $source success"
            }
        }.onFailure { error ->
            // Propagates cancellation instead of reporting it as a failure
            coroutineContext.ensureActive()
            CloudLogger.cLogE(error) { "FirebaseMessagingWrapper delete firebase push token for $source error" }
            reportDeleteTokenError(source, error)
        }
    }

    companion object

}
