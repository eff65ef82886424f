package app.div.tokens

/**
 * The token of a newly bound view: its item and the item's index.
 */
class NewToken(val item: Any?, val index: Int)
