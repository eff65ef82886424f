package ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi

/**
 * Retrofit service of the newer rename/move API, created by ApiModule and handed to the rename and
 * move tasks. Its calls are made by the request classes of this package.
 */
interface RenameMoveApi
