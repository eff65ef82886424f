/*
 * Turns face recognition on by saving the enabled flag first, then telling CloudServiceHelper to
 * switch it on and start it.
 */
package ru.pelraro.cloud.deeplink_popup.viewModel

import androidx.lifecycle.ViewModel
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.utils.Preferences
import javax.inject.Inject

internal class FaceRecognitionViewModel @Inject constructor(private val preferences: Preferences) : ViewModel() {


    fun enableFaceRecognition() {
        // включаем
        preferences.setFaceRecognitionEnabled(true)

        CloudServiceHelper.changeFaceRecognition(true)
        CloudServiceHelper.startFaceRecognition()
    }
}
