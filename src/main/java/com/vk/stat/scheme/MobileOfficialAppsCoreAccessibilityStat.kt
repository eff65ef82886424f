package com.vk.stat.scheme

/** The accessibility statistics scheme. */
class MobileOfficialAppsCoreAccessibilityStat {

    /** A benchmark event about the accessibility settings in use. */
    class TypeAccessibilityItem : SchemeStat.EventBenchmarkMain.BenchmarkEvent
}
