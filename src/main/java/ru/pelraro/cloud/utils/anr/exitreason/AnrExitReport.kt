/*
 * Built per exit by the reporter, pairing a short issue key with the full message text.
 */
package ru.pelraro.cloud.utils.anr.exitreason

class AnrExitReport(
    private val kind: String,
    val issueKey: String,
    val message: String,
)
