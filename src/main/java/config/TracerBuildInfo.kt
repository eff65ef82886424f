package config

/** Build values the tracer reports with each upload. */
interface TracerBuildInfo {
    fun namespace(): String
    fun appToken(): String
    fun environment(): String
    fun versionName(): String
    fun buildUuid(): String?
}
