package authanalytics

/** Receives the auth SDK's analytics events: the event name and its parameters. */
interface AnalyticsConsumer {

    fun track(name: String, params: Map<String, String>)
}
