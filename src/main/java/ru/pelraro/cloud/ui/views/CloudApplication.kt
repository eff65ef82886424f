package ru.pelraro.cloud.ui.views

import ru.pelraro.adman.params.AdmanParams

/**
 * The application named in the manifest. Hilt_CloudApplication gives it the singleton component
 * and injects it; the start-up itself runs in CloudBaseApplication.
 */
open class CloudApplication : Hilt_CloudApplication() {

    /** Read by AdmanService for each ad request. */
    val admanParams: AdmanParams by lazy { AdmanParams() }
}
