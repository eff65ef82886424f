/*
 * Builds a Yahoo interactor configured for the given hint.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.domain

internal interface YahooInteractorFactory {
    fun create(hint: String): YahooInteractor
}
