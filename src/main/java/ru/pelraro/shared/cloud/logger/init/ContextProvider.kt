package ru.pelraro.shared.cloud.logger.init

import android.content.Context

/**
 * Hands the application context to the device-info logging.
 */
class ContextProvider(val context: Context)
