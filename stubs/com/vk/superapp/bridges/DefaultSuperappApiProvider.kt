// Stand-in for the VK super-app kit's default API provider (com.vk.superapp.bridges.DefaultSuperappApiProvider): hands out the
// project's own contract implementations where the tree has one; the contracts without one need the VK API and throw (the auth
// API too), and in-app billing never confirms a purchase. The tokens and the app name are kept as they are handed over.
package com.vk.superapp.bridges

import com.vk.superapp.api.contract.AppAccessService
import com.vk.superapp.api.contract.AppConfigProvider
import com.vk.superapp.api.contract.AppFeatureService
import com.vk.superapp.api.contract.AppsApi
import com.vk.superapp.api.contract.ApiMethodCallApi
import com.vk.superapp.api.contract.AuthApi
import com.vk.superapp.api.contract.AuthCheckApi
import com.vk.superapp.api.contract.AuthLabelApiImpl
import com.vk.superapp.api.contract.AuthLabelService
import com.vk.superapp.api.contract.AuthOtpContract
import com.vk.superapp.api.contract.CitySearchApi
import com.vk.superapp.api.contract.CitySearchApiImpl
import com.vk.superapp.api.contract.EcosystemApiImpl
import com.vk.superapp.api.contract.EmailApi
import com.vk.superapp.api.contract.FriendsListApi
import com.vk.superapp.api.contract.GoodsOrderItemApi
import com.vk.superapp.api.contract.GoodsOrderItemApiImpl
import com.vk.superapp.api.contract.GroupsApi
import com.vk.superapp.api.contract.InAppBillingContract
import com.vk.superapp.api.contract.JsonApiImpl
import com.vk.superapp.api.contract.MessageTemplateService
import com.vk.superapp.api.contract.MessagesTemplateApiImpl
import com.vk.superapp.api.contract.NameCheckApi
import com.vk.superapp.api.contract.NameGenderApiImpl
import com.vk.superapp.api.contract.PixelParamsApi
import com.vk.superapp.api.contract.RestoreApi
import com.vk.superapp.api.contract.StatsContract
import com.vk.superapp.api.contract.StatsContractImpl
import com.vk.superapp.api.contract.StorageContract
import com.vk.superapp.api.contract.StorageContractImpl
import com.vk.superapp.api.contract.TranslateContract
import com.vk.superapp.api.contract.TranslationsApiImpl
import com.vk.superapp.api.contract.UserSearchContract
import com.vk.superapp.api.contract.UsernameRegistrationApi
import com.vk.superapp.api.contract.WebIdentityService
import billing.AddToUserAlbumEffect
import io.reactivex.rxjava3.core.Single

class DefaultSuperappApiProvider : SuperappApiProvider {

    @Volatile private var accessToken: String = ""
    @Volatile private var authToken: String = ""
    @Volatile private var appName: String = ""

    private val citySearch by lazy { CitySearchApiImpl() }
    private val storage by lazy { StorageContractImpl() }
    private val common by lazy { JsonApiImpl() }
    private val translate by lazy { TranslationsApiImpl() }
    private val nameCheck by lazy { NameGenderApiImpl() }
    private val stats by lazy { StatsContractImpl() }

    /** No store stands behind this stand-in: no purchase is ever confirmed. */
    private val inAppBilling = object : InAppBillingContract {
        override fun getPurchaseStatus(hasInAppBilling: Boolean): Single<AddToUserAlbumEffect> =
            Single.error(UnsupportedOperationException("no VK API behind this stand-in"))
    }
    private val authOtp by lazy { EcosystemApiImpl() }
    private val goodsOrderItem by lazy { GoodsOrderItemApiImpl() }
    private val authLabel by lazy { AuthLabelApiImpl() }
    private val messageTemplate by lazy { MessagesTemplateApiImpl() }

    private fun noApi(): Nothing = throw UnsupportedOperationException("no VK API behind this stand-in")

    /** The app id is not known to this stand-in. */
    override fun getAppId(): Long = 0L

    override fun getAccessToken(): String = accessToken
    override fun setAccessToken(accessToken: String) { this.accessToken = accessToken }
    override fun getAuthToken(): String = authToken
    override fun setAuthToken(authToken: String) { this.authToken = authToken }
    override fun setAppName(appName: String) { this.appName = appName }

    /** No API session exists behind this stand-in. */
    override fun getSessionUid(): String? = null

    override fun getAppAccessService(): AppAccessService = noApi()
    override fun getCitySearchApi(): CitySearchApi = citySearch
    override fun getFriendsListApi(): FriendsListApi = noApi()
    override fun getUserSearchContract(): UserSearchContract = noApi()
    override fun getGroupsApi(): GroupsApi = noApi()
    override fun getPixelParamsApi(): PixelParamsApi = noApi()
    override fun getStorageContract(): StorageContract = storage
    override fun getCommon(): ApiMethodCallApi = common
    override fun getTranslateContract(): TranslateContract = translate
    override fun getWebIdentityService(): WebIdentityService = noApi()
    override fun getUtils(): NameCheckApi = nameCheck
    override fun getAuthApi(): AuthApi = noApi()
    override fun getStatsContract(): StatsContract = stats
    override fun getAccount(): AuthCheckApi = noApi()
    override fun getEmailApi(): EmailApi = noApi()
    override fun getEmail(): UsernameRegistrationApi = noApi()
    override fun getRestoreApi(): RestoreApi = noApi()
    override fun getAppsApi(): AppsApi = noApi()
    override fun getPermission(): AppFeatureService = noApi()
    override fun getInAppBilling(): InAppBillingContract = inAppBilling
    override fun getAuthOtpContract(): AuthOtpContract = authOtp
    override fun getAppConfigProvider(): AppConfigProvider = noApi()
    override fun getGoodsOrderItemApi(): GoodsOrderItemApi = goodsOrderItem
    override fun getAuthLabelService(): AuthLabelService = authLabel
    override fun getMessageTemplateService(): MessageTemplateService = messageTemplate
}
