/*
 * Wraps a ComposeView as a RecyclerView row and sets the info block as its content on each bind.
 */
package ru.pelraro.cloud.promo.items.ui.familyfreemium

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView

internal class FamilyFreemiumViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

    fun bindContent() {
        composeView.apply {
            // The composition survives the row being detached while scrolling and is disposed only
            // when the view tree's lifecycle owner is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                FamilyFreemiumInfoBlockScreen()
            }
        }
    }

}
