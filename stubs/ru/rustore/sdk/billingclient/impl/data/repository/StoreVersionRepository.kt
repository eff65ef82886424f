// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Version of the installed store app. The store is not reached here, so it answers "not installed".
package ru.rustore.sdk.billingclient.impl.data.repository

import ru.rustore.sdk.core.exception.RuStoreNotInstalledException

internal class StoreVersionRepository {
    suspend fun getVersionName(): String = throw RuStoreNotInstalledException()
}
