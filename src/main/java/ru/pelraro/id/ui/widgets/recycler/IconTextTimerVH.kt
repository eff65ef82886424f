/*
 * Binds an IconTextTimerItem to a row with an icon, a title and a countdown. Each bind starts a
 * CountdownTimer with the item's delay. The timer's start, tick and end callbacks switch between
 * the image and the timer text, and the title stays disabled while the countdown runs. Clicks call
 * the item's callback only while the title is enabled, and reset stops the timer.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.core.graphics.drawable.toBitmap
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIds
import ru.pelraro.id.databinding.MailIdRecyclerItemIconTimerBinding

class IconTextTimerVH(parent: ViewGroup) : BaseItemHolder(
  LayoutInflater.from(parent.context)
    .inflate(LayoutIds.mailIdRecyclerItemIconTimer, parent, false)
) {

  private val binding by viewBinding(MailIdRecyclerItemIconTimerBinding::class.java)
  /**
   * Holds the timer from the latest bind so it can be cancelled on rebind or reset.
   */
  private var timer: CountdownTimer? = null

  override fun bind(recyclerItem: RecyclerItem) {
    val ui = binding
    require(recyclerItem is IconTextTimerItem)

    itemView.setOnClickListener {
      onItemClick(ui, recyclerItem, it)
    }

    ui.titleText.isEnabled = recyclerItem.enabled && !recyclerItem.wait
    ui.icon.wait = recyclerItem.wait
    ui.titleText.setText(recyclerItem.text)
    // Round icons are drawn into a BitmapDrawable; the !! throws if the resource can't be loaded.
    if (!recyclerItem.graphicRound) {
      ui.icon.setImageResource(recyclerItem.icon)
    } else {
      ui.icon.setImageDrawable(
        BitmapDrawable(ContextCompat.getDrawable(itemView.context, recyclerItem.icon)!!.toBitmap())
      )
    }

    // A new timer is created on each bind, and any previous one is stopped first so only
    // one timer drives the views.
    timer?.cancel()
    // After timerEnd enables the title, the end callback sets it again from the item's enabled and
    // wait flags.
    val countdownTimer = CountdownTimer(
      onTimerEnd = {
        timerEnd()
        ui.titleText.isEnabled = recyclerItem.enabled && !recyclerItem.wait
      },
      onTimerTick = ::timerTick,
      onTimerStart = ::onTimerStart
    )
    countdownTimer.start(recyclerItem.delay)
    timer = countdownTimer
  }

  private fun onItemClick(
    binding: MailIdRecyclerItemIconTimerBinding,
    recyclerItem: RecyclerItem,
    view: View
  ) {
    if (!binding.titleText.isEnabled) {
      return
    }
    (recyclerItem as IconTextTimerItem).callback()
  }

  private fun onTimerStart() {
    binding.apply {
      image.visibility = View.GONE
      titleText.isEnabled = false
      timerText.visibility = View.VISIBLE
    }
  }

  private fun timerEnd() {
    binding.apply {
      image.visibility = View.VISIBLE
      titleText.isEnabled = true
      timerText.visibility = View.GONE
    }
  }

  private fun timerTick(time: Long) {
    binding.timerText?.apply {
      // The remaining time is formatted with the timerFormat string resource.
      text = itemView.context?.getString(ResourceIds.timerFormat, time)
    }
  }

  override fun reset() {
    timer?.cancel()
  }
}
