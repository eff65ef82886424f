package com.vk.stat.scheme

/** The media encoding statistics scheme. */
class MobileOfficialAppsCoreEncodingStat {

    /** A benchmark event of a story video being encoded. */
    class TypeStoryVideoItem : SchemeStat.EventBenchmarkMain.BenchmarkEvent
}
