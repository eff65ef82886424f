package ru.pelraro.cloud.feature.license.data

/** The server's licence agreement state, as the screens and the service name it. */
typealias LicenseAgreementStatus = LaResponse
