package multiselectlocal

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController

/**
 * The selection state the search screens read: the controller of the fragment's multiselect.
 */
class MultiselectMetadata(val controller: MultiselectController)

/**
 * Provided by TorlevanTheme from the fragment module's controller; without a provider, a
 * controller with no model (nothing selected, multiselect inactive).
 */
val LocalMultiselectMetadata: ProvidableCompositionLocal<MultiselectMetadata> =
    staticCompositionLocalOf { MultiselectMetadata(MultiselectController()) }
