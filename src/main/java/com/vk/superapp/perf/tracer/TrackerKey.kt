package com.vk.superapp.perf.tracer

/** Spans of the SDK that PerfTracer measures. */
enum class TrackerKey {
    SDK_START,
}
