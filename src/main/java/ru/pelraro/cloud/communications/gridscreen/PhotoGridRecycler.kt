/*
 * Shows a fixed number of square, rounded photo cells in a grid and fills them with the most
 * recent local photos. On attach the view asks localPhotoStore.loadLastPhotos for photoCount items
 * on scheduler and stores the result in data, whose setter posts an adapter refresh. On detach the
 * load is disposed and the placeholder array is released. The column count, cell count and
 * placeholder set are chosen once from the screen's height-to-width ratio. PhotoAdapter draws each
 * cell through ImageLoader into a PhotoViewHolder and shows per-position placeholders until at
 * least photoCount photos are present.
 */
package ru.pelraro.cloud.communications.gridscreen

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.interfaces.DraweeController
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import ru.pelraro.cloud.service.longrunning.downloading.multiple.LoggerFunc
import ru.pelraro.cloud.ui.views.materialui.PhotoItemView
import ru.pelraro.cloud.ui.widget.SquareSimpleDraweeView
import ru.pelraro.cloud.utils.DimenUtils
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

class PhotoGridRecycler : RecyclerView {
    /**
     * The load starts in onAttachedToWindow, so a replacement store must be assigned before the
     * view is attached.
     */
    var localPhotoStore: LocalPhotoStore = LocalPhotoStore(context)
    /**
     * The subscription has no observeOn, so the success callback and the data setter run on a
     * thread of this scheduler.
     */
    var scheduler: Scheduler = RxSchedulers.io()
    /**
     * Kept so that onDetachedFromWindow can cancel a load that is still running; each attach
     * overwrites it.
     */
    private var loadDisposable: Disposable? = null
    private val logger = LoggerFunc("photo_recycler")

    var data: List<Uri> = emptyList()
        private set(value) {
            field = value
            // The setter can run off the main thread, so the refresh is queued on the view rather
            // than called directly; adapter may be null because this class sets none itself.
            post {
                adapter?.notifyDataSetChanged()
            }
        }

    // Screen height to width ratio; long screens are above 1.9
    private val aspectRatio = context?.resources?.displayMetrics?.heightPixels?.toFloat()?.div(context?.resources?.displayMetrics?.widthPixels ?: 1) ?: 0f

    // Column count for long or regular screens
    private var spanCount = if( aspectRatio > 1.9) {
        // Initializers run in declaration order, so aspectRatio is ready here; a 2340x1080 screen
        // gives about 2.17 and takes this branch, while a missing context gives 0f and the other
        // branch.
        context?.resources?.getInteger(2131492866) ?: 3
    } else {
        context?.resources?.getInteger(2131492867) ?: 3
    }

    // Placeholder drawables shown until enough photos are loaded
    private var placeholders = context?.resources?.obtainTypedArray(  if ( aspectRatio > 1.9) {
        // onBindViewHolder reads entries by cell position, so this array is paired with the
        // photoCount chosen by the same ratio test.
        2130903042
    } else {
        2130903043
    }  )

    // Number of cells in the grid
    var photoCount = context?.resources?.getInteger( if ( aspectRatio > 1.9) {
        2131492868
    } else {
        2131492869
    } ) ?: 0

    /**
     * The constructor body runs after the property initializers, so spanCount is already set when
     * the GridLayoutManager is built.
     */
    constructor(context: Context) : super(context) {
        layoutManager = GridLayoutManager(context, spanCount)
        overScrollMode = View.OVER_SCROLL_NEVER
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                val position = layoutManager!!.getPosition(view)
                // With spanCount 3, position 3 starts a row and gets 5dp on the left and 2dp on
                // the right, and position 5 ends a row and gets 2dp and 5dp; with spanCount 1 both
                // sides get 5dp.
                if (position % spanCount == 0) {
                    outRect.left = DimenUtils.dpToPx(getContext(), 5f)
                } else {
                    outRect.left = DimenUtils.dpToPx(getContext(), 2f)
                }
                if (position % spanCount == spanCount - 1) {
                    outRect.right = DimenUtils.dpToPx(getContext(), 5f)
                } else {

                    outRect.right = DimenUtils.dpToPx(getContext(), 2f)
                }
                outRect.top = DimenUtils.dpToPx(getContext(), 4f)
            }
        })
    }


    /**
     * Repeats the resource choice of the placeholders initializer and is used to get a fresh array
     * after a detach has recycled the old one.
     */
    private fun obtainPlaceholders(): TypedArray? = context?.resources?.obtainTypedArray(
        if (aspectRatio > 1.9) 2130903042 else 2130903043
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Null only after an earlier detach, so a view that is re-attached regains its
        // placeholders before any bind.
        if (placeholders == null) placeholders = obtainPlaceholders()
        loadDisposable = localPhotoStore
            .loadLastPhotos(photoCount)
            .subscribeOn(scheduler)
            .subscribe({ data = it }, { logger.logError("get data error", it) })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadDisposable?.dispose()
        // A recycled TypedArray must not be read again, so the field is cleared and the next
        // attach obtains a new one.
        placeholders?.recycle()
        placeholders = null
    }


    /**
     * Same grid, overscroll and spacing setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        layoutManager = GridLayoutManager(context, spanCount)
        overScrollMode = View.OVER_SCROLL_NEVER
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = layoutManager!!.getPosition(view)
                if (position % spanCount == 0) {
                    outRect.left = DimenUtils.dpToPx(getContext(), 5f)
                } else {
                    outRect.left = DimenUtils.dpToPx(getContext(), 2f)
                }
                if (position % spanCount == spanCount - 1) {
                    outRect.right = DimenUtils.dpToPx(getContext(), 5f)
                } else {

                    outRect.right = DimenUtils.dpToPx(getContext(), 2f)
                }
                outRect.top = DimenUtils.dpToPx(getContext(), 4f)
            }
        })
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        layoutManager = GridLayoutManager(context, spanCount)
        overScrollMode = View.OVER_SCROLL_NEVER
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = layoutManager!!.getPosition(view)
                if (position % spanCount == 0) {
                    outRect.left = DimenUtils.dpToPx(getContext(), 5f)
                } else {
                    outRect.left = DimenUtils.dpToPx(getContext(), 2f)
                }
                if (position % spanCount == spanCount - 1) {
                    outRect.right = DimenUtils.dpToPx(getContext(), 5f)
                } else {
                    outRect.right = DimenUtils.dpToPx(getContext(), 2f)
                }
                outRect.top = DimenUtils.dpToPx(getContext(), 4f)
            }
        })
    }


    /**
     * Always reports photoCount cells, whatever the size of data, and reads data and placeholders
     * from the enclosing view.
     */
    inner class PhotoAdapter(private var loader: ImageLoader) :
        RecyclerView.Adapter<PhotoViewHolder>() {

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            // In the thumbnail branch this colour stays as the placeholder while the image loads;
            // the other branch replaces it.
            loader.showPlaceholder(
                ColorDrawable(Color.parseColor("#E6E7EB")),
                holder.getDraweeView()
            )

            // Thumbnails appear only once the list fills every cell: with photoCount 9, five
            // loaded photos still give nine placeholders, and nine give nine thumbnails.
            if (data.size >= photoCount) {
                loader.loadThumb(data[position], holder.getDraweeView())
            } else {
                loader.showPlaceholder(
                    ContextCompat.getDrawable(context, placeholders!!.getResourceId(position, 0))!!,
                    holder.getDraweeView()
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            return PhotoViewHolder(parent.context)
        }

        /**
         * The cell count stays fixed from construction, so the grid keeps its shape while data is
         * empty.
         */
        override fun getItemCount(): Int {
            return photoCount
        }

    }

    /**
     * Wraps ThumbBind loading and placeholder setting for a drawee view; the secondary constructor
     * converts 8dp to pixels for corners.
     */
    class ImageLoader(
        private val thumbBind: ThumbBind,
        private val corners: Int
    ) {
        constructor(context: Context, thumbBind: ThumbBind) : this(
            thumbBind,
            DimenUtils.dpToPx(context, 8f)
        )

        fun loadThumb(uri: Uri, imageView: SimpleDraweeView) {
            // The Uri is passed as a string and tagged with a request source for the thumbnail
            // loader.
            thumbBind.loadSource(imageView, uri.toString(), ThumbRequestSource.MELRALOR_GRID)
        }

        fun showPlaceholder(drawable: Drawable, imageView: SimpleDraweeView) {
            imageView.hierarchy.setPlaceholderImage(drawable)
        }
    }

    /**
     * Its item view is a SquareSimpleDraweeView, which getDraweeView casts back on every call.
     */
    inner class PhotoViewHolder(context: Context) :
        RecyclerView.ViewHolder(SquareSimpleDraweeView(context)),
        PhotoItemView {

        init {
            // Each new cell gets corners of 8dp converted to pixels once, when the holder is
            // created.
            getDraweeView().hierarchy.setRoundingParams(
                RoundingParams.fromCornersRadius(DimenUtils.dpToPx(context, 8f).toFloat())
            )

        }

        override fun getView(): View {
            return getDraweeView()
        }

        override fun setController2(controller: DraweeController) {
            getDraweeView().controller = controller
        }

        fun getDraweeView(): SimpleDraweeView {
            return itemView as SimpleDraweeView
        }

        /**
         * Every cell in this grid is reported as a still photo.
         */
        override fun isVideo(): Boolean {
            return false
        }

        override fun getImageView(): ImageView {
            return getDraweeView()
        }


    }

}
