package app.lordevio.common.item

/** A product sold in the app, named by its store id. */
data class InAppProduct(val id: String)
