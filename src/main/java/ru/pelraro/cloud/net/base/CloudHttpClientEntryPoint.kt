/*
 * Exposes the CloudHttpClient binding to the early entry-point lookups in CloudHttpClientFactory.
 */
package ru.pelraro.cloud.net.base

import app.hilt.entry.EarlyEntryPoint

@EarlyEntryPoint
internal interface CloudHttpClientEntryPoint {
    val cloudHttpClient: CloudHttpClient
}
