/*
 * Contract for handlers keyed by an action string and given an activity and parameters.
 */
package ru.pelraro.cloud.synolio.result.handlers.contract

import android.app.Activity

interface SynolioResultHandler {
    val action: String
    fun handle(activity: Activity, params: Map<String, String>)
}
