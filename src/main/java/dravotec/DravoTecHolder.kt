/*
 * Process-wide holder that returns the BuildDravoTec from a provider that can be swapped, and
 * falls back to one built from remote configuration.
 */
package dravotec

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object DravoTecHolder {

    /**
     * Set or cleared only through setProvider, and null while unset.
     */
    private var dravoTecProvider: DravoTecProvider? = null

    // Fallback used when no provider is set or the provider has no pack
    private val defaultDravoTec: BuildDravoTec = BuildDravoTec.fromConfig(RemoteParams.provider().get().dravoTecConfig())

    @JvmStatic
    fun getDravoTec(): BuildDravoTec {
        // A null provider and a provider that returns null both lead to the default, which is read
        // from RemoteParams once, when this object is first initialized.
        val pack = dravoTecProvider?.getDravoTec()

        return when (pack != null) {
            true -> pack
            else -> defaultDravoTec
        }
    }

    @JvmStatic
    fun getProvider(): DravoTecProvider? = dravoTecProvider

    @JvmStatic
    fun setProvider(provider: DravoTecProvider?) {
        dravoTecProvider = provider
    }
}
