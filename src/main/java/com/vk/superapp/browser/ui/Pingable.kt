package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Maybe
import java.util.concurrent.TimeUnit

/**
 * Pings after [intervalMs] milliseconds and keeps pinging with the default interval
 * while the result reports [PingResult.isError]; otherwise emits the result's value.
 */
fun <T> PingResult<T>.pingWithInterval(
    intervalMs: Long = 200L
): Maybe<T> = ping()
    .g(intervalMs, TimeUnit.MILLISECONDS)
    .flatMapMaybe { if (it.isError()) it.pingWithInterval() else Maybe.just(it.value()) }
