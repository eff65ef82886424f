package app.analytics

/** The cleanup sender under the name the cleanup screens use. */
typealias AnalyticsSender = app.analytics6.AnalyticsSender2
