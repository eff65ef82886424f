package com.vk.stat.scheme

/** The mini apps statistics scheme. */
class MobileOfficialAppsMiniappsStat {

    /** A benchmark event of a mini app's performance. */
    class TypeMiniAppsPerformance : SchemeStat.EventBenchmarkMain.BenchmarkEvent
}
