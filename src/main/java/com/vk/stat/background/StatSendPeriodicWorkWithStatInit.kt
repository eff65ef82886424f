/*
 * Periodic background job whose send step flushes the shared stat instance obtained from
 * StatProvider.
 */
package com.vk.stat.background

import android.content.Context
import androidx.work.WorkerParameters
import com.vk.stat.StatProvider

class StatSendPeriodicWorkWithStatInit(context: Context, params: WorkerParameters) : StatSendPeriodicWorker(context, params) {

    override fun performSend() {
        StatProvider.stat.flush()
    }
}
