package rateus

/**
 * Receives the rate-us dialog's outcomes; the dialog keeps it in its arguments bundle.
 */
interface RateUsResultListener {
    fun onLike()
    fun onDislike()
    fun onReviewShown()
    fun onReviewOk()
    fun onReviewNo()
    fun onSupportShown()
    fun onSupportOk()
    fun onSupportNo()
    fun onDialogClosedWithoutInteraction()
    fun onOpenStore(event: RateUsResult)
}
