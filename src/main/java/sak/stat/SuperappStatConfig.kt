/*
 * Identifiers for session stat events; userIdProvider is invoked as each event is created.
 */
package sak.stat

data class SuperappStatConfig(
    val sakVersion: String,
    val packageName: String,
    val appId: Int,
    val deviceId: String,
    val userIdProvider: () -> Long
)
