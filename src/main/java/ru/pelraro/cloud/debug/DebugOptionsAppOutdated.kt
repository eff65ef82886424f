package ru.pelraro.cloud.debug

/**
 * Debug switch that marks the app as outdated; held for the running process, off at start.
 */
private var appOutdated = false

fun DebugOptions.isAppOutdated(): Boolean = appOutdated

fun DebugOptions.setAppOutdated(outdated: Boolean) {
    appOutdated = outdated
}
