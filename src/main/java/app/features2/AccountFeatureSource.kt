package app.features2

import app.account.AccountAnonymousToggles
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappBridges
import com.vk.toggle.FeatureToggles
import com.vk.toggle.FeatureToggles.FeatureList
import com.vk.toggle.FeatureToggles.Toggle
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

/**
 * Feature toggle source that requests anonymous toggles from the account API.
 */
internal class AccountFeatureSource : FeatureToggles.FeatureSource {

    /**
     * Only the toggle names are sent; userId is not used, so results are the same for any account.
     */
    override fun fetchFeatures(
        features: FeatureList,
        userId: UserId?
    ): Observable<FeatureList> {
        // Extract feature keys from the provided feature list
        val names = features.toggles.map(Toggle::name)

        // Fetch anonymous toggles from the account API and transform the response into a FeatureList
        return SuperappBridges
            .superappApi
            .getAccount()
            .fetchToggles(names)
            .toObservable()
            .map(::toFeatureList) // Map AccountAnonymousToggles to FeatureList
    }

    private fun toFeatureList(toggles: AccountAnonymousToggles): FeatureList {
        // The version is random on each fetch, so two responses never share a reliable version
        // even with equal toggles.
        return FeatureList(
            version = Random.nextInt(),
            toggles = toggles.toggles.map {
                // A null value becomes an empty experiment id, so expId is never null.
                Toggle(
                    key = it.name,
                    isEnabled = it.enabled,// Enabled state
                    value = it.value.orEmpty()// Empty string if null
                )
            }
        )
    }
}
