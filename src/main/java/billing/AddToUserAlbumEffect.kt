package billing

/**
 * Purchase status reported by InAppBillingContract.getPurchaseStatus; the implementation builds it
 * with no arguments once the store request succeeds.
 */
class AddToUserAlbumEffect
