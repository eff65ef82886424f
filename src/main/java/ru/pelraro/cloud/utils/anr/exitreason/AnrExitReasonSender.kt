/*
 * Delivers one report, and the reporter calls it once per unsent exit.
 */
package ru.pelraro.cloud.utils.anr.exitreason

interface AnrExitReasonSender {

    fun send(report: AnrExitReport)
}
