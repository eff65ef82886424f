package ru.pelraro.cloud.beta

/**
 * What the user did with the beta transition (dogfooding) dialog; forced means a mandatory transition.
 */
object BetaTransitionState {

    fun onAccepted(forced: Boolean) {
        DogfoodingDialogAnalytics.trackUpdateClicked(forced)
    }

    fun onDeclined(forced: Boolean) {
        DogfoodingDialogAnalytics.trackDismissed(forced)
    }
}
