/*
 * Analytics backend contract: setup with a context, plus logging events with string data.
 */
package app.services

import android.content.Context

interface AnalyticsSink {
    fun init(context: Context)
    fun logEvent(context: Context, from: String?, data: Map<String, String>)
}
