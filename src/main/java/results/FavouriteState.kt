package results

/**
 * Outcome of a favourites add or delete request: whether it went through.
 */
open class FavouriteState(val isSuccess: Boolean)

/**
 * A favourites outcome together with the error the request reported, null when it reported none.
 */
class FailureResult(isSuccess: Boolean, val error: Exception?) : FavouriteState(isSuccess)
