/*
 * Logs show, click and close events for the SSL-update information alert; each public method
 * passes only its event name to logInformationAlert, which fixes the name and place parameters.
 */
package ru.pelraro.cloud.analytics

object SslUpdateAnalytics {
    @JvmStatic
    fun logSslUpdateClick() {
        logInformationAlert("click")
    }


    @JvmStatic
    fun logSslUpdateClose() {
        logInformationAlert("close")
    }

    private fun logInformationAlert(eventName: String){
        BaseAnalytics.logEventWithMap(
            "information_alert",
            eventName,
            mapOf(
                "name" to "ssl_update",
                "place" to "main_screen"
            )
        )
    }

    @JvmStatic
    fun logSslUpdateShow() {
        logInformationAlert("show")
    }
}
