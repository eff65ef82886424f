/*
 * Lazily builds two HTTP clients with the same SDK version, package name and logger. One uses the
 * shared headers holder; the other sends form-url-encoded bodies.
 */
package ru.rustore.sdk.pushclient.di

import com.vk.push.core.network.http.BaseHttpHeadersHolder
import com.vk.push.core.network.http.HttpClient
import config.ConfigModule

internal object HttpModule {
    
    /**
     * Built on first access, so ConfigModule's application must be set by then.
     */
    val headersHolder: Lazy<BaseHttpHeadersHolder> = lazy {
        BaseHttpHeadersHolder(
            sdkVersion = "client_sdk/7.2.0",
            packageName = ConfigModule.application.applicationContext.packageName
        )
    }

    val httpClient: Lazy<HttpClient> = lazy {
        HttpClient(
            headersHolder = headersHolder.value,
            logger = ConfigModule.logger
        )
    }

    // Client that sends its request bodies form-url-encoded
    val formHttpClient: Lazy<HttpClient> = lazy {
        // This local holder shadows the shared one, so its content type never reaches httpClient.
        val headersHolder = BaseHttpHeadersHolder(
            sdkVersion = "client_sdk/7.2.0",
            packageName = ConfigModule.application.applicationContext.packageName,
            contentType = "application/x-www-form-urlencoded; charset=utf-8"
        )
        HttpClient(
            headersHolder = headersHolder,
            logger = ConfigModule.logger
        )
    }
}
