/*
 * Defines the queries that gate the rate-us prompt: each one pairs a set of event types with a
 * checker over the stored events of those types and reports whether that rule passes. Every
 * checker decodes its thresholds from RateUsSettings on each call, so a remote config change
 * applies at the next check. The cooldown rules add a number of days, converted to milliseconds,
 * to an event's issued time and compare the sum with the current clock. They pass when no matching
 * event exists, while the activity rules need an event that crosses a threshold.
 */
package ru.pelraro.cloud.ui.rateus

import java.util.Date
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.events.common.CrashEvent
import ru.pelraro.cloud.events.download.FileDownloaded
import ru.pelraro.cloud.events.share.FolderShared
import ru.pelraro.cloud.events.uploads.FirstAutoUploadReady
import ru.pelraro.cloud.events.uploads.ManualUploadStarted
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventQuery
import app.appevents.upload.ManualUploadStartedEvent

/**
 * Passes as soon as any FirstAutoUploadReady event is stored.
 */
val autoUploadReady = EventQuery(
    events = setOf(FirstAutoUploadReady.TypeObject),
    checker = { it.isNotEmpty() }
)

val fileDownloadedCondition = EventQuery(
    events = setOf(FileDownloaded.TypeObject),
    checker = { it.isFileDownloaded() }
)

val folderSharedCondition = EventQuery(
    events = setOf(FolderShared.TypeObject),
    checker = { it.isFolderSharedLargeEnough() }
)

val crashCondition = EventQuery(
    events = setOf(CrashEvent.TypeObject),
    checker = { it.isCrashCooldownOver() }
)

/**
 * Both outcome types feed one list, so the checker sees whichever outcome happened last.
 */
val rateUsPromptCondition = EventQuery(
    events = setOf(RateUsClosedType, RateUsGotoStoreType),
    checker = { it.isRateUsCooldownOver() }
)

/**
 * Uses the same event types as the schedule rule, but counts how many prompt outcomes fall inside
 * the period.
 */
val repeatedActionsCondition = EventQuery(
    events = setOf(RateUsClosedType, RateUsGotoStoreType),
    checker = { it.hasRepeatedEventsOverTime() }
)

val manualUploadCondition = EventQuery(
    events = setOf(ManualUploadStartedEvent),
    checker = { it.isManualUploadStarted() }
)

private fun List<Event>.isFileDownloaded(): Boolean {
    val params = RateUsSettings.getRateUsParams()

    // Reads only the last event's overallCount as a running total, and no event counts as 0. For
    // example, minDownloadFiles 3 with a last count of 3 passes.
    return (filterIsInstance<FileDownloaded>().lastOrNull()?.overallCount ?: 0) >= params.minDownloadFiles
}

private fun List<Event>.isFolderSharedLargeEnough(): Boolean {
    val params = RateUsSettings.getRateUsParams()

    // A single shared folder strictly larger than minFolderSharedSize is enough; a folder of
    // exactly that size does not pass.
    return filterIsInstance<FolderShared>().find { it.size > params.minFolderSharedSize } != null
}

private fun List<Event>.isManualUploadStarted(): Boolean {
    val params = RateUsSettings.getRateUsParams()

    // The same event must be both over minUploadSize and ready; two separate events that each meet
    // one test do not pass.
    return filterIsInstance<ManualUploadStarted>().find {
        it.uploadedSize > params.minUploadSize && it.isReady()
    } != null
}

private fun List<Event>.isRateUsCooldownOver(): Boolean {
    val params = RateUsSettings.getRateUsParams()

    // Only the most recent outcome decides. A store visit waits daysAfterPositiveButton days and a
    // dismissal waits daysAfterNegativeButton days. For example, 30 days adds 2,592,000,000 ms to
    // the issued time. An empty list passes.
    return when (lastOrNull()) {
        is RateUsGotoStore -> lastOrNull()!!.issued.time + TimeUnit.MILLISECONDS.convert(params.daysAfterPositiveButton, TimeUnit.DAYS) < Date().time
        is RateUsClosed -> lastOrNull()!!.issued.time + TimeUnit.MILLISECONDS.convert(params.daysAfterNegativeButton, TimeUnit.DAYS) < Date().time
        else -> true
    }
}

private fun List<Event>.isCrashCooldownOver(): Boolean {
    val params = RateUsSettings.getRateUsParams()

    // With no crash recorded, the elvis operator yields true.
    return filterIsInstance<CrashEvent>()
        .lastOrNull()?.issued?.let {
            it.time + TimeUnit.MILLISECONDS.convert(
                params.minDaysAfterLastCrash,
                TimeUnit.DAYS
            ) < Date().time
        } ?: true
}

private fun List<Event>.hasRepeatedEventsOverTime(): Boolean {
    val params = RateUsSettings.getRateUsParams()

    // Takes the last maxTimesInPeriod events. Fewer than that means the limit is not reached;
    // otherwise the rule passes only if the oldest of them is more than periodLength days old. For
    // example, with max 3 and a period of 365, three outcomes within the past year block the
    // prompt.
    return this.takeLast(params.maxTimesInPeriod).let { events ->
        events.size < params.maxTimesInPeriod ||
                Date().time - events.first().issued.time > TimeUnit.MILLISECONDS.convert(
            params.periodLength,
            TimeUnit.DAYS
        )
    }
}
