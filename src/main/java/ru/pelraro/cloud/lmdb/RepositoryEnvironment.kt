/*
 * Gives NodeRepositoryEnvironment a fixed home path and mapped size limit, both set at
 * construction.
 */
package ru.pelraro.cloud.lmdb

internal class RepositoryEnvironment(
    private val dbPath: String,
    private val memorySize: Int
) : NodeRepositoryEnvironment() {
    override fun homePath(): String {
        return dbPath
    }

    override fun mappedSizeLimit(): Int {
        return memorySize
    }
}
