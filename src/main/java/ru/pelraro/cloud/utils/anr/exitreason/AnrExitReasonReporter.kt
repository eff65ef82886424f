/*
 * Sends reports for ANR exits whose ids are not yet in the key store, at most three per call, and
 * records those ids. Each report takes its subject from readSubject or from the description, and
 * its issue key from AnrExitReasonParser. The companion lock serialises calls across all
 * instances.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import java.time.Instant

class AnrExitReasonReporter(
    private val store: AnrKeyStore,
    private val sender: AnrExitReasonSender,
) {

    private fun reportNewExits(exits: List<AnrExitReasonRecord>) {
        val storedIds = store.getReportedKeys()
        // Which exits get taken follows the order of the input list.
        val notReported = exits.filter { it.getId() !in storedIds }.take(MAX_REPORTS)
        if (notReported.isEmpty()) return
        val existingIds = exits.map { it.getId() }.toHashSet()
        // Only stored ids of exits that are still listed are kept
        val processedIds = (storedIds intersect existingIds).toHashSet()
        notReported.forEach { exit ->
            sender.send(buildReport(exit))
            processedIds += exit.getId()
            // The store is saved after each send, so a failure midway still keeps the exits
            // already sent. Ids of exits no longer in the input list are dropped from the store.
            store.saveReportedKeys(processedIds.toSet())
        }
    }

    private fun buildReport(exit: AnrExitReasonRecord): AnrExitReport {
        // If readSubject throws or returns null, the subject parsed from the description is used
        // instead.
        val subject = runCatching { exit.readSubject() }.getOrNull()
            ?: AnrTraceParser.extractDescription(exit.description)
        val normalizedSubject = subject?.let(AnrTraceParser::sanitize) ?: "no subject"
        // The message shows the raw subject, while kind and the issue key use the sanitised one.
        val displaySubject = subject ?: "no subject"
        val message = AnrTraceParser.maskDataUri(
            "ANR exit: $displaySubject" +
                " | process=${exit.processName}" +
                " | description=${exit.description}" +
                " | importance=${exit.importance}" +
                " | anr_at=${Instant.ofEpochMilli(exit.timestamp)}" +
                describeAppSource(exit),
        )
        return AnrExitReport(
            kind = normalizedSubject,
            issueKey = AnrExitReasonParser.describe(normalizedSubject),
            message = message,
        )
    }

    private fun describeAppSource(exit: AnrExitReasonRecord): String =
        when (exit.beforeAppUpdate) {
            true -> " | app=previous"
            false -> " | app=current"
            null -> ""
        }

    fun reportExits(exits: List<AnrExitReasonRecord>) {
        synchronized(LOCK) {
            reportNewExits(exits)
        }
    }

    companion object {
        private const val MAX_REPORTS = 3
        private val LOCK = Any()
    }
}
