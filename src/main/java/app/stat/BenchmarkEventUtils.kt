/*
 * Picks out important benchmark events. An event counts as important when its payload matches any
 * of twelve listed types, and checking stops at the first match. Every other payload type returns
 * false.
 */
package app.stat

fun StatBenchmarkEvent.isImportantBenchmark(): Boolean =
    this.isAppStarts() ||
        this.isImMessagingPerformance() ||
        this.isMiniAppStart() ||
        this.isMiniAppsPerformance() ||
        this.isSuperAppWidgetLoading() ||
        this.isPerfPowerConsumption() ||
        this.isAudioMessageTranscriptLoading() ||
        this.isInstallReferrer() ||
        this.isOpenWithUrl() ||
        this.isAccessibilityItem() ||
        this.isStoryVideoItem() ||
        this.isAudioInputLagItem()
