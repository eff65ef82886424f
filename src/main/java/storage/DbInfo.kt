package storage

/** Name and schema version of a database file. */
data class DbInfo(val name: String, val version: Int)
