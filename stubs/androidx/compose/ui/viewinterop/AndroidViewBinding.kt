// Stand-in for androidx.compose.ui:ui-viewbinding (AndroidViewBinding): shows a view-binding layout in Compose,
// through Compose's own AndroidView; inside a fragment it inflates with the fragment's inflater, so that a layout's
// FragmentContainerView adds its fragment to that fragment's child fragments.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

private class BindingHolder(context: Context) : FrameLayout(context) {
    var binding: ViewBinding? = null
}

@Suppress("UNCHECKED_CAST")
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    onReset: ((T) -> Unit)? = null,
    update: (T) -> Unit = {},
) {
    val localView = LocalView.current
    val parentFragment = remember(localView) {
        try { FragmentManager.findFragment<Fragment>(localView) } catch (e: IllegalStateException) { null }
    }
    AndroidView(
        factory = { context ->
            BindingHolder(context).apply {
                val created = factory(parentFragment?.layoutInflater ?: LayoutInflater.from(context), this, false)
                addView(created.root)
                binding = created
            }
        },
        modifier = modifier,
        onReset = onReset?.let { reset -> { holder: BindingHolder -> reset(holder.binding as T) } },
        update = { holder -> update(holder.binding as T) },
    )
}
