package app.metrics.events

/** The mutable event parameters a params filler adds to. */
typealias Params = MutableMap<String, String>
