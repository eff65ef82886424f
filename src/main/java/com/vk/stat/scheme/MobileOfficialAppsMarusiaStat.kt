package com.vk.stat.scheme

/** The voice assistant's statistics scheme. */
class MobileOfficialAppsMarusiaStat {

    /** A benchmark event of the assistant's performance. */
    class TypeMarusiaPerformanceItem : SchemeStat.EventBenchmarkMain.BenchmarkEvent
}
