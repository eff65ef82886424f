/*
 * A frame layout that shows a rounded image, with an overlay image and a progress indicator that
 * wait shows or hides together. The layout is inflated in init, which runs after the super call
 * and before the constructor body, so the lazy child lookups work there. A style attribute can set
 * the starting image. setImageUri loads an image from a URI through a loader tied to the host
 * activity and keeps that single job, which cancel stops.
 */
package ru.pelraro.id.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Job
import app.res.ids2.Defaults
import app.res.ids2.DrawableRes
import app.res.ids2.LayoutIds
import app.res.ids2.StyleableConstants
import ru.pelraro.id.R
import ru.pelraro.id.ui.widgets.recycler.ImageLoader
import ru.pelraro.id.ui.widgets.recycler.ImageRoundedView
import java.util.Date

internal class MailIdRoundedIcon: FrameLayout {
  /**
   * Needs the view's context to be an AppCompatActivity; any other context makes this cast throw
   * on first use.
   */
  private val imageLoader: ImageLoader by lazy {
    ImageLoader.Factory.obtain(context as AppCompatActivity)
  }

  private val icon: ImageRoundedView by lazy {
    findViewById(R.id.roundedIconImage)
  }

  private val shader: ImageView by lazy {
    findViewById(R.id.roundedIconIcon)
  }

  private val progress: MailIdProgress by lazy {
    findViewById(R.id.roundedIconProgress)
  }

  private var job: Job? = null

  /**
   * Both views get the same visibility: true shows them, false makes them GONE.
   */
  var wait: Boolean = false
    set(value) {
      field = value
      shader.visibility = if (value) View.VISIBLE else View.GONE
      progress.visibility = if (value) View.VISIBLE else View.GONE
    }

  init {
    LayoutInflater.from(context).inflate(LayoutIds.mailIdRoundedIcon, this, true)
  }

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, Defaults.roundedIconStyle)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    val attributes = context.obtainStyledAttributes(
      attrs,
      StyleableConstants.roundedIcon,
      defStyleAttr,
      0
    )

    // -1 means the attribute is unset, so no image is set in that case.
    val resId = attributes.getResourceId(StyleableConstants.roundedIconImage, -1)
    if (resId != -1) {
      setImageResource(resId)
    }

    shader.run {
      // The shader drawable is turned into a bitmap; the !! throws if the drawable can't be
      // loaded.
      val bitmap = ContextCompat.getDrawable(context, DrawableRes.roundedIconShader)!!.toBitmap()
      setImageBitmap(bitmap)
    }
    attributes.recycle()

  }

  fun cancel(): Unit? = job?.cancel()

  fun setImageDrawable(drawable: Drawable) {
    icon.setImageDrawable(drawable)
  }

  fun setImageResource(drawable: Int) {
    icon.setImageDrawable(ContextCompat.getDrawable(context, drawable))
  }

  /**
   * The previous load is cancelled before the new job replaces its reference, so an earlier load
   * cannot set its bitmap afterwards.
   */
  fun setImageUri(uri: Uri) {
    job?.cancel()
    // The second argument is the current time in milliseconds as a string, so it differs between
    // calls; only a non-null bitmap replaces the image.
    job = imageLoader.loadImage(uri, Date().time.toString()) {
      it.toString()
      it.bitmap?.let { bitmap ->
        icon.setImageBitmap(bitmap)
      }
    }
  }

}
