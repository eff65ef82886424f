/*
 * Exposes a list of ANR exit records, the input type the reporter takes.
 */
package ru.pelraro.cloud.utils.anr.exitreason

interface AnrExitReasonSource {

    val exitReasons: List<AnrExitReasonRecord>
}
