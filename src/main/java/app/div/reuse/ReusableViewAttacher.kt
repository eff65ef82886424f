package app.div.reuse

import android.view.ViewGroup
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.DivViewCreator
import com.yandex.div.internal.core.a_2
import com.yandex.div2.Div
import javax.inject.Provider

/**
 * Replaces the children of this group with views for [items], reusing views
 * from [divView]'s rebind list where possible and creating the rest.
 * Returns false if [divView] has no rebind list.
 */
fun ViewGroup.attachReusableViews(
    divView: Div2View,
    items: List<a_2>,
    divViewCreator: Provider<DivViewCreator>
): Boolean {
    // The check comes before removeAllViews, so a false return leaves the current children in
    // place.
    val reusableViews = divView.currentRebindReusableList
        ?: return false

    removeAllViews()
    items.forEach { item ->
        var view = reusableViews.find(item.c())
        if (view == null) {
            // An item with no matching reusable view gets a new view built from its c() and d().
            view = divViewCreator.get().L(item.c(), item.d())
        }
        addView(view)
    }

    return true
}

/**
 * Adds the reusable view for [div] from [div2View]'s rebind list to this group.
 * Returns false if there is no rebind list or no view for [div] in it.
 */
fun ViewGroup.attachReusableView(
    div2View: Div2View,
    div: Div
): Boolean {
    val reusableViews = div2View.currentRebindReusableList
        ?: return false
    // The group is left unchanged on either false return.
    val view = reusableViews.find(div)
        ?: return false

    addView(view)
    return true
}
