package ru.pelraro.cloud.feature.filegrid.integration

import android.os.Bundle

/**
 * Shares the receiver Bundle rather than copying it, so setters on the result modify this Bundle.
 */
fun Bundle.toFileGridBundle() = FileGridBundle(this)
