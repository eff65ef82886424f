package app.network

/**
 * Network access to the user's saved payment cards, handed to the cards interactor.
 */
interface CardsNetworkClient
