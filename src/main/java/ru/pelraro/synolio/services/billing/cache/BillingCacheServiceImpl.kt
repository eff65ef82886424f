/*
 * Caches BillingData and UserShort as JSON strings in a KeyValueStore, logging each call with its
 * accessSource and tracking a MethodAccess event first. Keys are rebuilt from the email supplier
 * on every access, so the entries touched follow whatever email it returns at that moment. One
 * lazy Json instance encodes in the write methods and decodes in the reads. Reads turn a missing
 * or failing entry into null, writes report and swallow failures, and removes let store exceptions
 * reach the caller.
 */
package ru.pelraro.synolio.services.billing.cache

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import ru.pelraro.synolio.services.billing.analytics.BillingServiceAnalyticsService
import ru.pelraro.synolio.services.billing.analytics.Event
import ru.pelraro.synolio.services.billing.models.InterfaceMethod
import ru.pelraro.synolio.services.billing.models.billingData.BillingData
import ru.pelraro.synolio.services.billing.models.userShort.UserShort
import ru.pelraro.synolio.services.billing.utils.BillingLogger
import ru.pelraro.synolio.services.billing.utils.getKey
import app.storage4.KeyValueStore

@OptIn(ExperimentalSerializationApi::class)
class BillingCacheServiceImpl(
    private val settings: KeyValueStore,
    private val email: () -> String,
    private val logger: BillingLogger,
    private val analyticsService: BillingServiceAnalyticsService
) : BillingCacheService {
    /**
     * Recomputed on every access because it is a getter calling email(), and nothing is cached, so
     * a changed email between a write and a read addresses a different entry.
     */
    private val billingDataKey: String
        get() = getKey(email(), "billing-data")

    private val userShortKey: String
        get() = getKey(email(), "user-short")

    /**
     * Built on first use. ignoreUnknownKeys lets stored JSON carrying extra fields still decode.
     * SnakeCase maps a property such as accessToken to access_token in both directions.
     * explicitNulls = false omits null properties when writing and reads absent nullable ones as
     * null.
     */
    private val jsonDecoder by lazy {
        Json {
            ignoreUnknownKeys = true
            namingStrategy = JsonNamingStrategy.SnakeCase
            explicitNulls = false
        }
    }

    /**
     * Tracks MethodAccess, then either EmptyCache, or NotEmptyCache followed by Success.Read or
     * Fail.Read. If getString itself throws, it skips straight to Fail.Read.
     */
    override fun readBillingData(accessSource: String): BillingData? {
        logger.logInfo("[💿][readBillingData][$accessSource] called")
        analyticsService.track(Event.MethodAccess(InterfaceMethod.CacheService.ReadBillingData(accessSource)))

        return runCatching {
            val jsonString =
                settings.getString(billingDataKey)
            if (jsonString == null) {
                logger.logInfo("[💿][readBillingData][$accessSource] cache empty")
                analyticsService.track(Event.Cache.EmptyCache(Event.WorkerType.BILLING_DATA))
                // runCatching is inline, so this returns from readBillingData itself, bypassing
                // onFailure and getOrElse.
                return null
            }
            logger.logInfo("[💿][readBillingData][$accessSource] cache not empty")
            analyticsService.track(Event.Cache.NotEmptyCache(Event.WorkerType.BILLING_DATA))
            val response = jsonDecoder.decodeFromString(BillingData.serializer(), jsonString)
            analyticsService.track(Event.Cache.Success.Read(Event.WorkerType.BILLING_DATA))
            response
        }.onFailure {
            logger.logError("[💿][readBillingData][$accessSource] exception while decoding: ${it.message}")
            analyticsService.track(Event.Cache.Fail.Read(Event.WorkerType.BILLING_DATA, it.message))
        }.getOrElse { null }
    }

    /**
     * Same flow as readBillingData, using the user-short key, the UserShort serializer and the
     * USER_SHORT worker type in every event.
     */
    override fun readUserShort(accessSource: String): UserShort? {
        logger.logInfo("[💿][readUserShort][$accessSource] called")
        analyticsService.track(Event.MethodAccess(InterfaceMethod.CacheService.ReadUserShort(accessSource)))
        return runCatching {
            val jsonString =
                settings.getString(userShortKey)
            if (jsonString == null) {
                logger.logInfo("[💿][readUserShort][$accessSource] cache empty")
                analyticsService.track(Event.Cache.EmptyCache(Event.WorkerType.USER_SHORT))
                return null
            }
            logger.logInfo("[💿][readUserShort][$accessSource] cache not empty")
            analyticsService.track(Event.Cache.NotEmptyCache(Event.WorkerType.USER_SHORT))
            val response = jsonDecoder.decodeFromString(UserShort.serializer(), jsonString)
            analyticsService.track(Event.Cache.Success.Read(Event.WorkerType.USER_SHORT))
            response
        }.onFailure {
            logger.logError("[💿][readUserShort][$accessSource] exception while decoding: ${it.message}")
            analyticsService.track(Event.Cache.Fail.Read(Event.WorkerType.USER_SHORT, it.message))
        }.getOrElse { null }
    }

    override fun removeBillingData(accessSource: String) {
        logger.logInfo("[💿][removeBillingData][$accessSource] called")
        analyticsService.track(Event.MethodAccess(InterfaceMethod.CacheService.RemoveBillingData(accessSource)))
        // This call is not wrapped in runCatching, so an exception from remove propagates and
        // Success.Remove is never tracked.
        settings.remove(billingDataKey)
        analyticsService.track(Event.Cache.Success.Remove(Event.WorkerType.BILLING_DATA))
        logger.logInfo("[💿][removeBillingData][$accessSource] success")
    }

    override fun removeUserShort(accessSource: String) {
        logger.logInfo("[💿][removeUserShort][$accessSource] called")
        analyticsService.track(Event.MethodAccess(InterfaceMethod.CacheService.RemoveUserShort(accessSource)))
        settings.remove(userShortKey)
        analyticsService.track(Event.Cache.Success.Remove(Event.WorkerType.USER_SHORT))
        logger.logInfo("[💿][removeUserShort][$accessSource] success")
    }

    /**
     * Encodes with the same Json that readBillingData uses, so the stored snake_case text decodes
     * back. An encoding or putString failure is logged and tracked as Fail.Write but not rethrown,
     * so the caller cannot see it.
     */
    override fun writeBillingData(accessSource: String, billingData: BillingData) {
        logger.logInfo("[💿][writeBillingData][$accessSource] called with billingData: $billingData")
        analyticsService.track(Event.MethodAccess(InterfaceMethod.CacheService.WriteBillingData(accessSource)))
        runCatching {
            val jsonString = jsonDecoder.encodeToString(BillingData.serializer(), billingData)
            settings.putString(billingDataKey, jsonString)
            // Tracked only after putString returns without throwing.
            analyticsService.track(Event.Cache.Success.Write(Event.WorkerType.BILLING_DATA))
            logger.logInfo("[💿][writeBillingData][$accessSource] success write encoded response: $jsonString")
        }.onFailure {
            logger.logError("[💿][writeBillingData][$accessSource] exception when encoding: ${it.message}")
            analyticsService.track(Event.Cache.Fail.Write(Event.WorkerType.BILLING_DATA, it.message))
        }
    }

    /**
     * Mirrors writeBillingData for UserShort under the user-short key, and readUserShort decodes
     * what is stored here.
     */
    override fun writeUserShort(accessSource: String, userResponse: UserShort) {
        logger.logInfo("[💿][writeUserShort][$accessSource] called with response: $userResponse")
        analyticsService.track(Event.MethodAccess(InterfaceMethod.CacheService.WriteUserShort(accessSource)))
        runCatching {
            val jsonString = jsonDecoder.encodeToString(UserShort.serializer(), userResponse)
            settings.putString(userShortKey, jsonString)
            analyticsService.track(Event.Cache.Success.Write(Event.WorkerType.USER_SHORT))
            logger.logInfo("[💿][writeUserShort][$accessSource] success write encoded response: $jsonString")
        }.onFailure {
            logger.logError("[💿][writeUserShort][$accessSource] exception when encoding: ${it.message}")
            analyticsService.track(Event.Cache.Fail.Write(Event.WorkerType.USER_SHORT, it.message))
        }
    }
}
