package ru.pelraro.cloud.albums.ui.people.picker

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

// Finishes the activity with a successful result once the picker reports it is done
internal class ScreenResultCollector(
    private val activity: Activity
) : FlowCollector<FaceAvatarPickerState> {
    override suspend fun emit(value: FaceAvatarPickerState) {
        handleResult(value)
    }

    @Suppress("RedundantSuspendModifier")
    private suspend fun handleResult(result: FaceAvatarPickerState) {
        // Any state other than Done is ignored, so the activity stays open through all
        // intermediate states.
        if (result == FaceAvatarPickerState.Done) {
            // The result is set before finish so the caller receives RESULT_OK; setting it
            // afterwards could be lost.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
