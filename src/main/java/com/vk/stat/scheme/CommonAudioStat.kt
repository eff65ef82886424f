package com.vk.stat.scheme

/** The audio statistics scheme: its benchmark events. */
class CommonAudioStat {

    /** A benchmark event of the delay between audio input and its processing. */
    class TypeAudioInputLagItem : SchemeStat.EventBenchmarkMain.BenchmarkEvent

    /** A benchmark event of a stall while audio streamed over the network. */
    class TypeNetworkAudioStallItem : SchemeStat.EventBenchmarkMain.BenchmarkEvent
}
