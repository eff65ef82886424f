package ru.pelraro.cloud.buildresourcesprovider.usecases

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildTypes
import ru.pelraro.cloud.library.utils.preferences.KeyValuePreferences

class SetBuildTypeUseCase(
    private val preferences: KeyValuePreferences
) {

    fun setDevEnvNumber(number: Int) {
        // Stored under the key DravoTecProvider reads, so a new number takes effect on the next
        // getDravoTec call.
        preferences.saveIntByKey(DravoTecProvider.DEV_ENV_NUMBER_KEY, number, false)
    }

    /** Points every host at a cloud server on this machine ([url]: scheme, host and port); "" turns it off. */
    fun setLocalServerUrl(url: String) {
        preferences.saveStringByKey(DravoTecProvider.LOCAL_SERVER_URL_KEY, url, false)
    }

    internal fun setBuildType(type: BuildTypes) {
        preferences.saveStringByKey(DravoTecProvider.BUILD_TYPE_KEY, type.resourceName, false)
    }
}
