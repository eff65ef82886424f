package ru.pelraro.cloud.ui.awesomes

import android.os.Bundle

/**
 * A screen of [AwesomesGridActivity] that hands its changes back: on finish the activity asks the
 * top fragment to write them into the result bundle.
 */
interface AwesomesResultProvider {
    fun onSaveState(bundle: Bundle)
}
