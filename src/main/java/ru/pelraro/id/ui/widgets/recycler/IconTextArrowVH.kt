/*
 * Binds a UriActionItem to a row with a remotely loaded icon, two texts and an arrow. Tapping the
 * row runs the item's action. The row, text and arrow look disabled when the item is disabled or
 * waiting. reset cancels the pending icon load, so a recycled row doesn't get a late image.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import app.res.ids2.DrawableRes
import app.res.ids2.LayoutIds
import ru.pelraro.id.databinding.MailIdRecyclerItemIconTextArrowBinding

class IconTextArrowVH(parent: ViewGroup) : BaseItemHolder(
  LayoutInflater.from(parent.context)
    .inflate(LayoutIds.mailIdRecyclerItemIconTextArrow, parent, false)
) {

  private val binding by viewBinding(MailIdRecyclerItemIconTextArrowBinding::class.java)

  override fun bind(recyclerItem: RecyclerItem) {
    val ui = binding

    // Throws IllegalArgumentException for any other item type.
    require(recyclerItem is UriActionItem)

    // The listener is replaced on every bind, so it always refers to the current item.
    itemView.setOnClickListener {
      onItemClick(recyclerItem, it)
    }

    recyclerItem.mainText
    ui.secondTextView.text.toString().length

    ui.icon.wait = recyclerItem.wait

    ui.secondTextView.isEnabled = recyclerItem.enabled && !recyclerItem.wait
    itemView.isEnabled = recyclerItem.enabled && !recyclerItem.wait
    // A text resource takes priority over mainText; if both are null, the view keeps whatever text
    // it already had, which a recycled row may still show.
    if (recyclerItem.textResource != null) {
      ui.secondTextView.setText(recyclerItem.textResource!!)
    } else if (recyclerItem.mainText != null) {
      ui.secondTextView.text = recyclerItem.mainText
    }
    if (recyclerItem.additionalText != null) {
      ui.textView.visibility = View.VISIBLE
      ui.textView.text = recyclerItem.additionalText
    } else {
      ui.textView.visibility = View.GONE
    }
    val uri = Uri.parse(recyclerItem.uri)
    val resultedUri = uri.withImageSize()
    ui.icon.setImageUri(resultedUri)

    ui.imageButton.setImageResource(
      if (recyclerItem.wait || !recyclerItem.enabled) {
        DrawableRes.arrowDisabled
      } else {
        DrawableRes.arrowEnabled
      }
    )
  }

  private fun onItemClick(recyclerItem: RecyclerItem, view: View) {
    (recyclerItem as UriActionItem).action()
  }

  override fun reset() {
    binding.icon.cancel()
  }

  private fun Uri.withImageSize(): Uri {
    // For example, icon?x=1 becomes icon?x=1&width=180&height=180.
    return this.buildUpon().appendQueryParameter("width", "180")
      .appendQueryParameter("height", "180").build()
  }
}
