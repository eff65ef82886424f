// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Turns an error code that the store's update service answers into an exception.
package ru.rustore.sdk.appupdate.errors

import ru.rustore.sdk.core.exception.RuStoreException

object RemoteProviderErrors {
    fun toRuStoreException(errorCode: Int, errorMessage: String?): RuStoreException =
        RuStoreException("Update service error $errorCode: ${errorMessage.orEmpty()}")
}
