package ru.pelraro.synolio.services.billing.models.configs

import ru.pelraro.synolio.services.billing.models.AuthTokenData

/**
 * @param email A function that will return the user's email
 * @param authToken function to get authToken
 * @param userAgent User-Agent of the application
 * @param retriesUserShortMax Maximum number of retries when receiving short user data
 * @param retriesBillingDataMax Maximum number of retries when receiving billing data
 * @param requestUserShortOnStart Whether to request short user data on start
 * @param requestBillingDataInPaidInfoModeOnStart Whether to request billing data in paid info mode on start
 * @param requestUserShortDelayInMillisecond The delay between short user data requests
 * @param requestBillingDataDelayInMillisecond The delay between billing data requests
 * @param useOnlyFullModeForBillingData Use only full mode to request user data
 * @param reRequestBillingDataIfCacheIsEmpty Repeat the billing data work if the cache is empty
 * @param reRequestBillingDataIfCacheIsEmptyMaxAttempts Maximum attempts for repeating the billing data work if the cache is empty
 * @param reRequestUserShortIfCacheIsEmpty Repeat the short user data work if the cache is empty
 * @param reRequestUserShortIfCacheIsEmptyMaxAttempts Maximum attempts for repeating the short user data work if the cache is empty
 * @param syncTimeZone Synchronize time zone if it has been changed on user's devices
 * @param refreshAuthToken An asynchronous function that is invoked if authToken has become invalid
 * @param authTokenData A function for obtaining the auth token data
 * @param urls Urls provider that will be used to request data
 */
data class BillingServiceConfig(
  val email: () -> String,
  val authToken: suspend () -> String,
  val userAgent: String,
  val retriesUserShortMax: Int,
  val retriesBillingDataMax: Int,
  val requestUserShortOnStart: Boolean,
  val requestBillingDataInPaidInfoModeOnStart: Boolean,
  val requestUserShortDelayInMillisecond: Long,
  val requestBillingDataDelayInMillisecond: Long,
  val useOnlyFullModeForBillingData: Boolean,
  val reRequestBillingDataIfCacheIsEmpty: Boolean,
  val reRequestBillingDataIfCacheIsEmptyMaxAttempts: Int,
  val reRequestUserShortIfCacheIsEmpty: Boolean,
  val reRequestUserShortIfCacheIsEmptyMaxAttempts: Int,
  val syncTimeZone: Boolean,
  val refreshAuthToken: (suspend () -> String)? = null,
  val authTokenData: (suspend () -> AuthTokenData)? = null,
  val urls: BillingServiceUrls? = null,
) {
  /**
   * Builds a config from the caller's account functions only: the app id and the store / product
   * arguments are accepted and not kept (this config has no fields for them), the user agent is
   * empty, there are no retries, delays or re-requests, and nothing is requested on start.
   */
  constructor(
    email: () -> String,
    authToken: suspend () -> String,
    appID: String,
    storeImpl: String,
    paymentTypes: List<String>,
    productIdSubs: String,
    productIdConsumable: String,
    productsSku: List<String>,
    productIdStorage32: String,
    productsStorage32Sku: List<String>,
    productIdStorage1Tb: String,
    productsStorage1TbSku: List<String>,
    productIdRegularStorage: String,
    productIdRegularRealStorage: String,
    productIdRegularHpInternalSubscription: String,
  ) : this(
    email = email,
    authToken = authToken,
    userAgent = "",
    retriesUserShortMax = 0,
    retriesBillingDataMax = 0,
    requestUserShortOnStart = false,
    requestBillingDataInPaidInfoModeOnStart = false,
    requestUserShortDelayInMillisecond = 0L,
    requestBillingDataDelayInMillisecond = 0L,
    useOnlyFullModeForBillingData = false,
    reRequestBillingDataIfCacheIsEmpty = false,
    reRequestBillingDataIfCacheIsEmptyMaxAttempts = 0,
    reRequestUserShortIfCacheIsEmpty = false,
    reRequestUserShortIfCacheIsEmptyMaxAttempts = 0,
    syncTimeZone = false,
  )

  /**
   * Builds the billing data worker's settings from this config. Only the billing fields are
   * carried over. Email, auth token, user agent, token refresh, token data and urls are not passed
   * on, so the worker cannot reach them through this object. A new billing option must be added
   * here too, or the worker will never see it.
   */
  internal fun toBillingDataWorkerConfig(): BillingDataWorkerConfig {
    // The delay is renamed from requestBillingDataDelayInMillisecond to delayInMillisecond. Keep
    // the two names paired when editing either class.
    return BillingDataWorkerConfig(
      retriesMax = retriesBillingDataMax,
      requestDelayInMillisecond = requestBillingDataDelayInMillisecond,
      requestInPaidInfoModeOnStart = requestBillingDataInPaidInfoModeOnStart,
      useOnlyFullModeForBillingData = useOnlyFullModeForBillingData,
      reRequestIfCacheIsEmpty = reRequestBillingDataIfCacheIsEmpty,
      reRequestIfCacheIsEmptyMaxAttempts =
        reRequestBillingDataIfCacheIsEmptyMaxAttempts,
    )
  }

  /**
   * Builds the short user data worker's settings. syncTimeZone is passed only to this worker, and
   * requestBillingDataInPaidInfoModeOnStart only to the billing worker, so each flag affects one
   * worker alone.
   */
  internal fun toUserShortWorkerConfig(): UserShortWorkerConfig {
    // Named arguments keep the mapping correct even if the constructor parameters are reordered. A
    // field left out here silently takes its default, if it has one.
    return UserShortWorkerConfig(
      requestOnStart = requestUserShortOnStart,
      retriesMax = retriesUserShortMax,
      requestDelayInMillisecond = requestUserShortDelayInMillisecond,
      reRequestIfCacheIsEmpty = reRequestUserShortIfCacheIsEmpty,
      reRequestIfCacheIsEmptyMaxAttempts = reRequestUserShortIfCacheIsEmptyMaxAttempts,
      syncTimeZone = syncTimeZone
    )
  }
}
