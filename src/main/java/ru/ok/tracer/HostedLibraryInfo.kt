package ru.ok.tracer

/**
 * A library hosted in the app that reports through the tracer: its package and version.
 */
data class HostedLibraryInfo(
    val packageName: String,
    val versionName: String,
)
