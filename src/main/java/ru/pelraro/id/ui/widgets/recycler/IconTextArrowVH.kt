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

    // The holder only accepts UriActionItem and throws IllegalArgumentException for any other
    // item.
    require(recyclerItem is UriActionItem)

    itemView.setOnClickListener {
      onItemClick(recyclerItem, it)
    }

    recyclerItem.secondText
    ui.secondTextView.text.toString().length

    ui.icon.wait = recyclerItem.isWait

    // A waiting item is shown as disabled even when isEnabled is true.
    ui.secondTextView.isEnabled = recyclerItem.isEnabled && !recyclerItem.isWait
    itemView.isEnabled = recyclerItem.isEnabled && !recyclerItem.isWait
    // optText takes priority over secondText; if both are null, the text from a previous binding
    // stays in place.
    if (recyclerItem.optText != null) {
      ui.secondTextView.setText(recyclerItem.optText!!)
    } else if (recyclerItem.secondText != null) {
      ui.secondTextView.text = recyclerItem.secondText
    }
    if (recyclerItem.firstText != null) {
      ui.textView.visibility = View.VISIBLE
      ui.textView.text = recyclerItem.firstText
    } else {
      ui.textView.visibility = View.GONE
    }
    val uri = Uri.parse(recyclerItem.uri)
    val resultedUri = uri.withImageSize()
    ui.icon.setImageUri(resultedUri)

    ui.imageButton.setImageResource(
      if (recyclerItem.isWait || !recyclerItem.isEnabled) {
        DrawableRes.arrowDisabled
      } else {
        DrawableRes.arrowEnabled
      }
    )
  }

  private fun onItemClick(recyclerItem: RecyclerItem, view: View) {
    (recyclerItem as UriActionItem).callback()
  }

  /**
   * Cancels the image load so that a recycled holder does not receive a bitmap meant for another
   * item.
   */
  override fun reset() {
    binding.icon.cancel()
  }

  private fun Uri.withImageSize(): Uri {
    // For example, "a/b" becomes "a/b?width=180&height=180".
    return this.buildUpon().appendQueryParameter("width", "180")
      .appendQueryParameter("height", "180").build()
  }
}
