/*
 * Attaches an Int drawable resource id to a semantics node under the "DrawableResId" key and
 * exposes that key as DrawableId so tests can match on it.
 */
package team.vk.cloud.core.ui.test

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private val drawableIdKey = SemanticsPropertyKey<Int>("DrawableResId")

public var SemanticsPropertyReceiver.drawableId: Int by drawableIdKey

public val DrawableId: SemanticsPropertyKey<Int>
    get() = drawableIdKey

@JvmName("applyDrawableId")
fun SemanticsPropertyReceiver.setDrawableId(id: Int) {
    drawableId = id
}

/**
 * Same assignment as the extension above, with the receiver passed explicitly; distinct JvmNames
 * keep the two JVM signatures apart.
 */
@JvmName("applyDrawableIdTo")
fun setDrawableId(receiver: SemanticsPropertyReceiver, id: Int) {
    receiver.drawableId = id
}
