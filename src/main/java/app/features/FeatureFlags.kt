/*
 * Assembles the list of feature names the app reports: a fixed base set, plus the stories group,
 * the promo group and "Duplicates" when their preference or remote switch is on. getFeatures
 * builds and caches the list, featuresAsJson copies it into a JSONArray, and resetFeatures drops
 * the cache so the next call reads the switches again.
 */
package app.features

import org.json.JSONArray
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object FeatureFlags {

    private val preferences = Preferences.getInstance()
    private val remoteParams = RemoteParams.getInstance()
    /**
     * Null until the first getFeatures call, and null again after resetFeatures.
     */
    private var cachedFeatures: List<String>? = null

    val storiesFeatures: MutableList<String> = mutableListOf(
        "Stories",
        "StoriesV2",
        "StoriesV3",
    )

    val promoFeatures = mutableListOf(
        "PromoSubscription",
        "UniversalPromo",
        "DeepLink"
    )

    /**
     * Builds the feature list once and caches it until [resetFeatures] is called.
     */
    @JvmStatic
    fun getFeatures(): List<String>? {

        if (cachedFeatures == null) {

            val features = mutableListOf(
                "Melralor",
                "GeoNewCountryPhoto",
                "DocRecognition",
                "trial",
                "SubscriptionsPage",
                "win_back",
                "auto_upload",
                "WebLink",
            )

            if (preferences.isStoriesPushEnabled()) {
                // addAll copies the names, so later edits to storiesFeatures only show after a
                // reset.
                features.addAll(storiesFeatures)
            }
            if (preferences.isPromoPushEnabled()) {
                features.addAll(promoFeatures)
            }
            if (remoteParams.isDuplicatesEnabled()) {
                features.add("Duplicates")
            }

            // Switch changes after this point are ignored until resetFeatures runs.
            cachedFeatures = features
        }

        return cachedFeatures
    }

    @JvmStatic
    fun featuresAsJson(): JSONArray {

        val jsonArray = JSONArray()

        getFeatures()?.let { features ->
            features.forEach { feature ->
                jsonArray.put(feature)
            }
        }

        return jsonArray
    }

    @JvmStatic
    fun resetFeatures() {
        cachedFeatures = null
    }

    @JvmName("storiesFeatureList")
    fun getStoriesFeatures() = storiesFeatures
    @JvmName("promoFeatureList")
    fun getPromoFeatures() = promoFeatures

}
