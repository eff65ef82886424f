/*
 * Declares what an API provider must supply: the app id, the access and auth tokens, the host
 * app's name, the session uid, and one getter for each API service contract. The only member with
 * a body is the auth property, which reads through getAuthApi, so an implementation needs no
 * separate code for it.
 */
package com.vk.superapp.bridges

import com.vk.superapp.api.contract.AppAccessService
import com.vk.superapp.api.contract.AppConfigProvider
import com.vk.superapp.api.contract.AppFeatureService
import com.vk.superapp.api.contract.AppsApi
import com.vk.superapp.api.contract.ApiMethodCallApi
import com.vk.superapp.api.contract.AuthApi
import com.vk.superapp.api.contract.AuthCheckApi
import com.vk.superapp.api.contract.AuthLabelService
import com.vk.superapp.api.contract.AuthOtpContract
import com.vk.superapp.api.contract.CitySearchApi
import com.vk.superapp.api.contract.EmailApi
import com.vk.superapp.api.contract.FriendsListApi
import com.vk.superapp.api.contract.GoodsOrderItemApi
import com.vk.superapp.api.contract.GroupsApi
import com.vk.superapp.api.contract.InAppBillingContract
import com.vk.superapp.api.contract.MessageTemplateService
import com.vk.superapp.api.contract.NameCheckApi
import com.vk.superapp.api.contract.PixelParamsApi
import com.vk.superapp.api.contract.RestoreApi
import com.vk.superapp.api.contract.StatsContract
import com.vk.superapp.api.contract.StorageContract
import com.vk.superapp.api.contract.TranslateContract
import com.vk.superapp.api.contract.UserSearchContract
import com.vk.superapp.api.contract.UsernameRegistrationApi
import com.vk.superapp.api.contract.WebIdentityService

interface SuperappApiProvider {

    fun getAppId(): Long

    /**
     * Read and written as plain strings; the contract sets no format or empty-value rule.
     */
    fun getAccessToken(): String

    fun setAccessToken(accessToken: String)

    /**
     * Separate from the access token; each setter here names only its own token.
     */
    fun getAuthToken(): String

    fun setAuthToken(authToken: String)

    /**
     * Sets the host app's name; SuperappKit passes it on init, over any name set before.
     */
    fun setAppName(appName: String)

    /**
     * The uid of the current API session, or null when there is none; the API config reads it for each request.
     */
    fun getSessionUid(): String?


    fun getAppAccessService(): AppAccessService

    fun getCitySearchApi(): CitySearchApi

    fun getFriendsListApi(): FriendsListApi

    fun getUserSearchContract(): UserSearchContract

    fun getGroupsApi(): GroupsApi

    fun getPixelParamsApi(): PixelParamsApi

    fun getStorageContract(): StorageContract

    /**
     * Yields the ApiMethodCallApi contract.
     */
    fun getCommon(): ApiMethodCallApi

    fun getTranslateContract(): TranslateContract

    fun getWebIdentityService(): WebIdentityService

    /**
     * Yields the NameCheckApi contract.
     */
    fun getUtils(): NameCheckApi

    fun getAuthApi(): AuthApi

    /**
     * Calls getAuthApi on each read, so both give the same object only if getAuthApi does.
     */
    val auth: AuthApi get() = getAuthApi()

    fun getStatsContract(): StatsContract

    /**
     * Yields the AuthCheckApi contract.
     */
    fun getAccount(): AuthCheckApi

    fun getEmailApi(): EmailApi

    /**
     * Yields UsernameRegistrationApi, while EmailApi comes from getEmailApi above.
     */
    fun getEmail(): UsernameRegistrationApi

    fun getRestoreApi(): RestoreApi

    fun getAppsApi(): AppsApi

    /**
     * Yields the AppFeatureService contract.
     */
    fun getPermission(): AppFeatureService

    fun getInAppBilling(): InAppBillingContract

    fun getAuthOtpContract(): AuthOtpContract

    fun getAppConfigProvider(): AppConfigProvider

    fun getGoodsOrderItemApi(): GoodsOrderItemApi

    fun getAuthLabelService(): AuthLabelService

    fun getMessageTemplateService(): MessageTemplateService
}
