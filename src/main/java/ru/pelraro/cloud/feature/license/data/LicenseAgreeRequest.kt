package ru.pelraro.cloud.feature.license.data

/** The licence agreement request body (device id), as the screens and the service name it. */
typealias LicenseAgreeRequest = LaRequest
