package app.stat

/** The stat event kinds under the names the sending pipeline uses. */
typealias ProductStatEvent = SelbeVanEvent

typealias BenchmarkStatEvent = StatBenchmarkEvent

typealias DevNullStatEvent = StatDevNullEvent
