/*
 * Handles the log-upload push for corporate accounts. When the remote switch is on, it reads the
 * stored email and auth token and queues a one-time SendLogPushWorker job. That job is constrained
 * to the network type given by NetworkTypeProvider. Matching depends only on the remote parameter
 * and never on the push payload.
 */
package ru.pelraro.cloud.service.pushes

import android.app.Application
import android.content.Context

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.work.NetworkTypeProvider

import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class SendLogPushHandler(
    private val app: Application,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>
) : BasePushHandler() {

    private val sendLogName = "SendLog"
    private val sendLogTag = "SendLog"
    /**
     * The data map is never read, so any push offered to this handler matches while the remote
     * flag is on.
     */
    override fun matches(data: Map<String, String>) = remoteParamsProvider.get().sendLogPushEnabled()

    override val analyticTag get() = sendLogName

    override val pushType get() = sendLogTag

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        val preferences = preferencesProvider.get()
        // Logs are only collected for corporate accounts
        if (preferences.isCorpAccount) {
            val username = preferences.userEmail
            val token = preferences.authToken
            // A corporate account with no stored email or token makes the !! throw
            // NullPointerException before any work is queued.
            enqueueSendLogWork(username!!, token!!)
        }
    }

    private fun enqueueSendLogWork(username: String, token: String) {
        // The credentials reach the worker as input data under the keys "email" and "token".
        val data = Data.Builder().apply {
            putString("email", username)
            putString("token", token)
        }.build()

        val workRequest = OneTimeWorkRequest.Builder(SendLogPushWorker::class.java)
            .setInputData(data)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType)
                    .build()
            )
            .build()

        // This is a plain enqueue with no unique work name, so each handled push adds another
        // request.
        WorkManager.getInstance(app).enqueue(workRequest)
    }
}
