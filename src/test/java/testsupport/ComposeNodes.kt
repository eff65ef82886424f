package testsupport

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import org.robolectric.util.ReflectionHelpers

/**
 * The semantics nodes of every Compose view in every window, each view measured and laid out first: Robolectric
 * draws nothing, and a Compose view re-measures a changed child only as it draws.
 */
fun composeNodes(): List<SemanticsNode> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    fun roots(view: View): List<RootForTest> =
        listOfNotNull(view as? RootForTest) + ((view as? ViewGroup)?.children?.flatMap { roots(it) }?.toList() ?: emptyList())
    return ReflectionHelpers.getField<List<View>>(global, "mViews").toList().flatMap(::roots)
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.subtree() }
}

/** [this] node and all nodes below it. */
fun SemanticsNode.subtree(): List<SemanticsNode> = listOf(this) + children.flatMap { it.subtree() }

/** [this] node if it has a click action, else its nearest ancestor that has one. */
fun SemanticsNode.nearestClickable(): SemanticsNode? = generateSequence(this) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }

/** Invokes the click action of [this] node's [nearestClickable]. */
fun SemanticsNode.clickNearestClickable() {
    nearestClickable()!!.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Clicks the [nearestClickable] of the first Compose node showing exactly [text] that has one; false if none shows. */
fun clickNodeWithText(text: String): Boolean {
    val clickable = composeNodes().filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .firstNotNullOfOrNull { it.nearestClickable() } ?: return false
    clickable.config[SemanticsActions.OnClick].action!!.invoke()
    return true
}
