/*
 * Reads system properties to pick a build type and an optional dev environment number, then passes
 * them to the use case. Nothing is set when the environment name property is missing or matches no
 * BuildTypes entry.
 */
package ru.pelraro.cloud.buildresourcesprovider

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildTypes
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import team.vk.cloud.core.utils.android.properties.SystemProperties

internal object OverrideUrlPacksDebug {
    @JvmStatic
    fun overrideUrlPacks(setBuildTypeUseCase: SetBuildTypeUseCase) {
        val buildType = getTargetBuildType() ?: return
        // A missing or non-numeric value becomes null, so no number is set.
        val devEnvNumber = runCatching { SystemProperties.get(DEV_ENV_NUMBER_PA_KEY)?.toInt() }
            .getOrNull()

        setBuildTypeUseCase.setBuildType(type = buildType)
        devEnvNumber?.let { number ->
            setBuildTypeUseCase.setDevEnvNumber(number = number)
        }
    }

    /**
     * Matches the property value exactly against each resourceName, e.g. "dev" gives DEV.
     */
    fun getTargetBuildType() = SystemProperties.get(TARGET_ENVIRONMENT_NAME_PA_KEY)
        ?.let { name -> BuildTypes.values().firstOrNull { buildType -> buildType.resourceName == name } }

    private const val TARGET_ENVIRONMENT_NAME_PA_KEY = "vk.team.cloud.environment.name"
    private const val DEV_ENV_NUMBER_PA_KEY = "vk.team.cloud.environment.id"
}
