package ru.pelraro.cloud.buildresourcesprovider.usecases

import app.flags.FeatureFlag
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildTypes
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.library.utils.preferences.KeyValuePreferences

class DravoTecProvider(
    private val preferences: KeyValuePreferences,
    private val remoteNewPaymentUrlConfig: FeatureFlag,
) {

    companion object {
        const val DEV_ENV_NUMBER_KEY = "DravoTecProvider.DEV_ENV_NUMBER_KEY"
        const val BUILD_TYPE_KEY = "DravoTecProvider.BUILD_TYPE_KEY"
        const val LOCAL_SERVER_URL_KEY = "DravoTecProvider.LOCAL_SERVER_URL_KEY"
    }

    fun getBuildType(): BuildTypes {
        val typeName = preferences.getStringByKey(
            BUILD_TYPE_KEY,
            BuildTypes.PRODUCTION.resourceName,
            false
        ) ?: BuildTypes.PRODUCTION.resourceName

        // Any stored name matching no BuildTypes entry, e.g. one left by a removed type, falls
        // back to PRODUCTION.
        return BuildTypes.values().firstOrNull { it.resourceName == typeName }
            ?: BuildTypes.PRODUCTION
    }

    /**
     * Defaults to 1 when no number was saved.
     */
    fun getDevEnvNumber(): Int = preferences.getIntByKey(DEV_ENV_NUMBER_KEY, 1, false)

    /**
     * Read fresh on every call, so a build type or env number saved by SetBuildTypeUseCase needs
     * no restart; only the production pack consults the feature flag. A local server's URL, once
     * saved, gives that server's pack whatever the build type.
     */
    fun getDravoTec(): BuildDravoTec = preferences.getStringByKey(LOCAL_SERVER_URL_KEY, "", false)?.takeIf { it.isNotEmpty() }
        ?.let { BuildDravoTec.createForLocalServer(it) } ?: when (getBuildType()) {
        BuildTypes.DEV -> BuildDravoTec.createForDevEnv(getDevEnvNumber())
        BuildTypes.MINI_MAIL -> BuildDravoTec.createForMiniMailEnv(getDevEnvNumber())
        else -> BuildDravoTec.createAltDomain(remoteNewPaymentUrlConfig.isEnabled())
    }
}
