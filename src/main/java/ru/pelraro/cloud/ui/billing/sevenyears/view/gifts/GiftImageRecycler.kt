/*
 * Shows gifts as a horizontal row of images on top of BaseGiftRecycler, which provides the gifts
 * list and distance. The adapter shows each gift's firstValue as a drawable. Both offset methods
 * centre an image in the window: half the decor view's measured width minus half the drawable's
 * intrinsic width. This requires the view's context to be an Activity.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view.gifts

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.GiftDescriber

class GiftImageRecycler : BaseGiftRecycler {
    constructor(context: Context) : super(context) {
        adapter = ImageAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Worked example: a 1080 px decor view and a 400 px drawable give 540 - 200 = 340.
     * intrinsicWidth / 2 is integer division, so 401 also gives 200.
     */
    private fun getCenteredOffset(drawable: Drawable): Float {
        val decorView = (context as Activity).window.decorView
        return decorView.measuredWidth.toFloat() / 2 - drawable.intrinsicWidth / 2
    }

    /**
     * The value is the centred offset minus half of distance. With the numbers above and a
     * distance of 100, that is 340 - 50 = 290. firstValue must be a drawable id, or the !! throws.
     */
    override fun getPositionOffset(position: Int): Int {
        val drawable = ContextCompat.getDrawable(context, gifts[position].firstValue)!!
        return (getCenteredOffset(drawable) - distance / 2).toInt()
    }

    /**
     * This reuses the centred-offset formula on the view's current drawable, so the view passed in
     * must be an ImageView that has a drawable.
     */
    override fun getItemWidth(view: View): Float {
        val drawable = (view as ImageView).drawable
        return getCenteredOffset(drawable)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = ImageAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        adapter = ImageAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }


    private inner class ImageAdapter : RecyclerView.Adapter<ImageHolder>() {
        override fun getItemCount(): Int {
            return gifts.size
        }

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            holder.bind(gifts[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val imageView = ImageView(parent.context)
            // WRAP_CONTENT width makes each item exactly as wide as its image, and the height
            // fills the recycler.
            imageView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT)
            return ImageHolder(imageView)
        }

    }

    /**
     * This is a nested class, not an inner one, so a holder keeps no reference to the recycler.
     */
    private class ImageHolder(private val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
        fun bind(describer: GiftDescriber) {
            imageView.setImageResource(describer.firstValue)
        }

    }
}
