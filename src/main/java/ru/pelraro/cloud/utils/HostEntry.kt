package ru.pelraro.cloud.utils

/**
 * One line of the dispatcher's answer ("url host count"): the host to use and how many more
 * requests it may serve before it is asked for again.
 */
class HostEntry(val url: String, val host: String, var count: Int)
