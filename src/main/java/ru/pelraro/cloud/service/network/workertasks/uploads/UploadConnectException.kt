/*
 * Wraps a ConnectException as an unchecked exception, keeping its message and cause.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads

import java.net.ConnectException

class UploadConnectException(error: ConnectException) : RuntimeException(error.message, error)
