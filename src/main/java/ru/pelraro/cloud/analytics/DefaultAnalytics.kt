/*
 * A single shared BaseAnalytics instance that adds nothing of its own.
 */
package ru.pelraro.cloud.analytics

object DefaultAnalytics : BaseAnalytics()
