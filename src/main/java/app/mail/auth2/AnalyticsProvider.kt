/*
 * Optional BindFlowListener an Activity can expose for analytics.
 */
package app.mail.auth2

import auth.bindflow.BindFlowListener

interface AnalyticsProvider {
    val analytics: BindFlowListener?
}
