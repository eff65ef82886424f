/*
 * Runs in the background after onActivate has queued it. It reads the last email and logout time
 * from its input data and passes them to the LoginObserver singleton, which decides whether to
 * report a logout or a switch. A missing email or logout time is only logged.
 */
package ru.pelraro.cloud.analytics.login

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import vk.team.cloud.logger.facade.CloudLogger

class SwitchUserCheckWork(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    /**
     * Both hooks are lambdas over companion helpers, so doWork calls them like plain functions.
     */
    private val emailLogger: (String) -> Unit = { message -> logMessage(this, message) }
    private val observerProvider: () -> LoginObserver = { provideObserver() }

    companion object {

        private fun logMessage(work: SwitchUserCheckWork, message: String) {
            // The log tag is this worker's class.
            CloudLogger.cLogD(clazz = work.javaClass) {
                identity(message)
            }
        }

        private fun identity(value: String): String {
            return value
        }

        private fun provideObserver(): LoginObserver {
            return LoginObserver.getInstance()
        }
    }

    override fun doWork(): Result {
        val lastEmail = this.inputData.getString("lastEmail")
        // -1 is the default, so a missing "logoutTime" lands in the negative branch below.
        val logoutTime = this.inputData.getLong("logoutTime", -1)
        // Every branch returns success, so incomplete input is dropped and never retried.
        return when {
            lastEmail == null -> {
                emailLogger("no email")
                Result.success()
            }

            logoutTime < 0L -> {
                emailLogger("no logout time for email " + lastEmail)
                Result.success()
            }

            else -> {
                // The singleton is the one whose onActivate queued this work, unless the process
                // restarted in between.
                val observer = observerProvider()
                observer.onUserLoggedIn(lastEmail, logoutTime)
                Result.success()
            }
        }
    }
}
