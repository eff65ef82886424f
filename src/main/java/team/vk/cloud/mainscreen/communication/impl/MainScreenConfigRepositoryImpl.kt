/*
 * Answers the main-screen config questions from injected dependencies, computing each answer once
 * on first access and caching it for the instance's lifetime.
 */
package team.vk.cloud.mainscreen.communication.impl

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import mainscreen.MainScreenMountPointConfig
import team.vk.cloud.mainscreen.communication.api.MainScreenConfigRepository
import team.vk.cloud.mainscreen.communication.impl.dependencies.MainScreenCommunicationDependencies

class MainScreenConfigRepositoryImpl(
    private val dependencies: MainScreenCommunicationDependencies,
    override val mountPointName: String,
) : MainScreenConfigRepository {

    /**
     * Computed on first read only, so later changes to isServiceEnabled or mountPoints are not
     * seen.
     */
    private val configAvailableLazy = lazy { checkConfigAvailable() }

    private val configLazy = lazy { decodeConfig() }

    private fun JsonBuilder.configureJson() {
        isLenient = true
        ignoreUnknownKeys = true
    }

    /**
     * Being a getter, it builds a new Json on each access, but decodeConfig reads it only once
     * because configLazy caches the result.
     */
    private val json: Json get() = Json {
        configureJson()
    }

    private fun checkConfigAvailable(): Boolean =
        dependencies.isServiceEnabled &&
            dependencies.mountPoints.contains(mountPointName)

    private fun decodeConfig(): MainScreenMountPointConfig =
        runCatching {
            json.decodeFromString<MainScreenMountPointConfig>(
                dependencies.configJson,
            )
        }.getOrElse {
            // A decoding failure does not propagate; the default config is returned and cached
            // instead.
            MainScreenMountPointConfig.createDefault()
        }

    override val isConfigAvailable: Boolean get() = configAvailableLazy.value

    override fun getConfig(): MainScreenMountPointConfig = configLazy.value
}
