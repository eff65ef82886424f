package com.vk.stat.scheme

/** The messaging statistics scheme. */
class MobileOfficialAppsImStat {

    /** A benchmark event of a messaging performance metric. */
    class TypeImMessagingPerformanceMetric : SchemeStat.EventBenchmarkMain.BenchmarkEvent

    /** A benchmark event of a voice message recognition. */
    class TypeImMessagingRecognition : SchemeStat.EventBenchmarkMain.BenchmarkEvent
}
