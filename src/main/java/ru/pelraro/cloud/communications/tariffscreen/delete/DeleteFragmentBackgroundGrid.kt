/*
 * Shows thumbnails in a GridView that ignores user touches, so it moves only when code sets its
 * scroll. Thumbnail data comes in through thumbs, and ThumbAdapter turns each FileThumb into a
 * rounded image loaded through ThumbBind. Placeholders keep only the stub drawable. When a load
 * succeeds or fails, the grid calls the retry action set by its host.
 */
package ru.pelraro.cloud.communications.tariffscreen.delete

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import com.facebook.drawee.generic.RoundingParams
import thumbs.ThumbLoader
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.widget.SquareSimpleDraweeView
import ru.pelraro.cloud.utils.DimenUtils
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

class DeleteFragmentBackgroundGrid: GridView {

    /**
     * A new adapter is filled with the current thumbs before it is attached, so thumbs may be set
     * before or after the adapter.
     */
    var arrayAdapter: ThumbAdapter? = null
        set(value) {
            if (field != value) {
                field = value
                value?.addAll(thumbs)
                adapter = value
            }
        }

    /**
     * Replaces the adapter's items with the new list, so the adapter's count matches this list.
     */
    var thumbs: List<PhotoViewModel.Thumb> = listOf()
        set(value) {
            if (field != value) {
                field = value
                arrayAdapter?.let {
                    it.clear()
                    it.addAll(value)
                }
            }
        }

    private var retryAction: (() -> Unit)? = null

    constructor(context: Context?) : super(context)

    @Suppress("unused")
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    @Suppress("unused")
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setRetryAction(func: () -> Unit) {
        this@DeleteFragmentBackgroundGrid.retryAction = func
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    inner class ThumbAdapter(private val thumbBind: ThumbBind) :
        ArrayAdapter<PhotoViewModel.Thumb>(context, -1) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A fresh view is created on every call and convertView is not reused.
            val simpleDraweeView = SquareSimpleDraweeView(parent.context)

            simpleDraweeView.hierarchy.v(R.drawable.photo_stub)
            simpleDraweeView.hierarchy.t(R.drawable.photo_stub)

            val cornerSize = DimenUtils.dpToPx(simpleDraweeView.context, 8f).toFloat()
            simpleDraweeView.hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(cornerSize))

            // Reads the grid's own list, not the adapter's items; the two are kept the same size
            // by the thumbs setter.
            val currentThumb = thumbs[position]
            when (currentThumb) {
                is PhotoViewModel.Thumb.FileThumb -> {
                    thumbBind.bind(
                        simpleDraweeView,
                        currentThumb.nodeId,
                        false,
                        ThumbRequestSource.MELRALOR_DELETE_GRID,
                        object : ThumbLoader.Callback {
                            // A failed load notifies the host in the same way as a successful one.
                            override fun onError(e: Throwable?) {
                                retryAction?.invoke()
                            }

                            override fun onLoaded(from: ThumbLoadingListener.Origin) {
                                retryAction?.invoke()
                            }
                        })
                }

                is PhotoViewModel.Thumb.Placeholder -> {
                    // Nothing to load for a placeholder
                }
            }

            return simpleDraweeView
        }
    }
}
