/*
 * Logging severity levels declared from Trace to Critical, with Off last.
 */
package com.vk.maps.corendk.logging

public enum class LogLevel {
    Trace,
    Debug,
    Info,
    Warn,
    Err,
    Critical,
    Off
}
