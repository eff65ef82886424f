package ru.pelraro.cloud.billing.exceptions

/**
 * A Google Play purchase that did not go through; [errorCode] is the Play billing response code
 * (1 means the user cancelled).
 */
class BuyGooglePlayException(val errorCode: Int, msg: String? = null) : Exception(msg)
