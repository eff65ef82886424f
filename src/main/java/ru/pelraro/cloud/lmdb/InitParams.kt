/*
 * Immutable settings: database path, logger tag and memory size.
 */
package ru.pelraro.cloud.lmdb

data class InitParams(val dbPath: String, val loggerTag: String, val memorySize: Int)
