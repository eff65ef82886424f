/*
 * Holds a single shared one-entry map that FeedbackDeeplink passes to ParameterizedDeepLink as its
 * alias table.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

val aliases = mapOf("ac" to "bf")
