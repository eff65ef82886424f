/*
 * Wraps a cards network client and creates a logger under a fixed tag when constructed.
 */
package app.cards

import app.logging2.LoggerFactory
import app.network.CardsNetworkClient

internal class CardsInteractor(
    private val cardsNetworkClient: CardsNetworkClient,
    loggerFactory: LoggerFactory,
) {
    private val logger = loggerFactory.create("CardsInteractorImpl")
}
