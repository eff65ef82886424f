/*
 * Compose semantics property keys that expose a media URI and a list of selected URIs.
 */
package valletix

import androidx.compose.ui.semantics.SemanticsPropertyKey

object ValleTixKeys {
    val mediaUriKey = SemanticsPropertyKey<String>("ValleTixMediaUri")
    val selectedUrisKey = SemanticsPropertyKey<List<String>>("ValleTixSelectedUris")
}
