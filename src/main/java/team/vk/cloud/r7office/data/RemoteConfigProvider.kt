/*
 * Supplies the edit promo configuration by parsing the JSON in bannerLayoutId on the first get and
 * mapping the DTO to the model; later calls return the cached result.
 */
package team.vk.cloud.r7office.data

import app.mapper2.DtoToModelMapper
import app.promo2.R7EditPromoConfigDto
import teldanor.EditPromoConfig
import kotlinx.serialization.json.Json
import user2.ProductProvider
import user2.UserStatus

class RemoteConfigProvider(
    private val dependencies: UserStatus,
    private val mapper: DtoToModelMapper,
) : ProductProvider {

    private val lazyConfig = lazy { loadSettings() }

    private fun loadSettings(): EditPromoConfig {
        val json = Json {
            ignoreUnknownKeys = true
        }
        val string = dependencies.bannerLayoutId
        // Unknown keys are ignored; any decode failure returns a default EditPromoConfig, which
        // the lazy then keeps for later calls.
        val dto = try {
            json.decodeFromString<R7EditPromoConfigDto>(string.orEmpty())
        } catch (_: Throwable) {
            return EditPromoConfig()
        }
        return mapper.convert(dto)
    }

    private fun getCachedSettings(): EditPromoConfig {
        return lazyConfig.value
    }

    override fun get(): EditPromoConfig {
        return getCachedSettings()
    }
}
