/*
 * Attaches a String image vector name to a semantics node under the "ImageVectorName" key and
 * exposes that key as ImageVectorName for matching in tests.
 */
package team.vk.cloud.core.ui.test

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private val imageVectorNameKey = SemanticsPropertyKey<String>("ImageVectorName")

var SemanticsPropertyReceiver.imageVectorName: String by imageVectorNameKey

val ImageVectorName: SemanticsPropertyKey<String>
    get() = imageVectorNameKey

@JvmName("applyImageVectorName")
fun SemanticsPropertyReceiver.setImageVectorName(name: String) {
    imageVectorName = name
}
