package ru.pelraro.synolio.runtime

import ru.pelraro.synolio.analytics.SynolioAnalytics

internal inline fun SynolioAnalytics.reportModuleLoadEvent(
    noinline configure: (ModuleLoadEvent.() -> Unit)? = null,
) {
    report(ModuleLoadEvent(configure))
}

internal inline fun SynolioAnalytics.reportPreloadCompletedEvent(
    noinline configure: (PreloadCompletedEvent.() -> Unit)? = null,
) {
    report(PreloadCompletedEvent(configure))
}
