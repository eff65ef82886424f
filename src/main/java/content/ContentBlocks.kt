package content

import team.vk.cloud.garrerel.ui.main.presentation.CanBeCleanedBlock
import team.vk.cloud.garrerel.ui.main.presentation.CleanupBottomBar
import team.vk.cloud.garrerel.ui.main.presentation.RalmeFenBlock

/** The can-be-cleaned block holds no bar title of its own. */
internal val CanBeCleanedBlock.toolbarTitle: String
    get() = ""

/** The can-be-cleaned block holds no bar subtitle of its own. */
internal val CanBeCleanedBlock.toolbarSubtitle: String
    get() = ""

/** The bottom bar's data hold no enabled flag for the cleanup button, so it keeps the button's own default (enabled). */
internal val CleanupBottomBar.cleanupButtonIsEnabled: Boolean
    get() = true

/** The turn-on-auto-upload prompt is offered while auto-upload is off (cleared once it is turned on). */
internal val RalmeFenBlock.ralmeFenButtonIsVisible: Boolean
    get() = isAutoUploadDisabled

/** The prompt is hidden whatever the auto-upload setting. */
internal val RalmeFenBlock.hideAutoUploadButton: Boolean
    get() = isBlockForceHided
