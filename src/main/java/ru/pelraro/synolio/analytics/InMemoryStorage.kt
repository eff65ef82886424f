package ru.pelraro.synolio.analytics

/**
 * Names of the modules and services that mounted or failed in this session; each save tells
 * whether the name is new.
 */
class InMemoryStorage {
    private val mountedModules = linkedSetOf<String>()
    private val modulesWithMountError = linkedSetOf<String>()
    private val modulesWithRuntimeError = linkedSetOf<String>()
    private val servicesWithErrors = linkedSetOf<String>()

    fun saveMountEvent(moduleName: String): Boolean = mountedModules.add(moduleName)

    fun saveMountError(moduleName: String): Boolean = modulesWithMountError.add(moduleName)

    fun saveRuntimeError(moduleName: String): Boolean = modulesWithRuntimeError.add(moduleName)

    fun saveServiceError(serviceName: String): Boolean = servicesWithErrors.add(serviceName)

    fun getMountedModulesString(): String = mountedModules.joinToString(SEPARATOR)

    fun getModulesWithMountErrorString(): String = modulesWithMountError.joinToString(SEPARATOR)

    fun getModulesWithRuntimeErrorString(): String = modulesWithRuntimeError.joinToString(SEPARATOR)

    fun getServicesWithErrorsString(): String = servicesWithErrors.joinToString(SEPARATOR)

    private companion object {
        const val SEPARATOR = ","
    }
}
