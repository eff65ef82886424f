package app.stat.pipeline

/**
 * The stat platform an event is sent to, named by its code ("SAK", "VK", ...); equal codes are
 * the same platform.
 */
data class Platform(val code: String)
