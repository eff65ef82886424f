/*
 * Publishes each ProgressStep's localized text, in declaration order, into a Compose state and
 * holds it for that step's timeout; the last message then stays.
 */
package ru.pelraro.authorizationsdk.ui.kit.progressbar

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay

class ProgressTextManager {
    val statusText: MutableState<String> = mutableStateOf("")

    suspend fun startProgress(context: Context) {
        for (step in ProgressStep.entries) {
            statusText.value = context.getString(step.strRes)
            delay(step.timeoutMs)
        }
    }
}
