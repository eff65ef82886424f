/*
 * Supplies the platform assembly with an Android logger and a repository environment, both built
 * once from the init params and returned on every call.
 */
package ru.pelraro.cloud.lmdb

internal class AndroidAssembly(params: InitParams) : PlatformAssembly() {

    private val logger = AndroidLogger(params.loggerTag)
    private val environment = RepositoryEnvironment(params.dbPath, params.memorySize)

    override fun logger(): Logger {
        return logger
    }

    override fun nodeRepositoryEnvironment(): NodeRepositoryEnvironment {
        return environment
    }
}
