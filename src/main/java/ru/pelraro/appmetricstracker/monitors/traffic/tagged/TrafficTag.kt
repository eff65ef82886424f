package ru.pelraro.appmetricstracker.monitors.traffic.tagged

/**
 * Names the traffic of a request for the tagged traffic monitor: on an API method, or as the tag
 * object of an OkHttp request.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class TrafficTag(val group: String, val name: String)

/** The same tag, under the name that some API interfaces use. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class TaggedTraffic(val group: String, val name: String)

/** The same tag, under the name that some API interfaces use. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class TrafficTagged(val group: String, val name: String)

/** Id of one tracked request, e.g. to fail it later with an app error. */
@JvmInline
value class RequestId(val value: String)
