package domain

import app.trips.TimeSource

/**
 * Show state of the documents-moved promo, kept per user.
 */
interface DocumentsMovedPromoRepository : TimeSource
