/*
 * Sources of a worker registration; the code is private, so only this enum can read it.
 */
package ru.pelraro.cloud.service.network.workertasks.analytics

enum class NewMediaWorkerRegistrationSource(private val code: String) {
    EVENTBUS("eventbus"),
    RESTART("restart");
}
