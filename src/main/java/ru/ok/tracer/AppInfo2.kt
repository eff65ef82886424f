/*
 * Holds an application's package name, version and build identity as immutable values.
 */
package ru.ok.tracer

class AppInfo(
    val packageName: String,
    val versionName: String,
    val longVersionCode: Long,
    val buildUuid: String?,
    val environment: String?
)
