/*
 * Shows a tile's main picture, supplied by an external ImageController, with an optional badge
 * pinned to one corner. bind stores the Params, places the badge, sizes this view and then puts
 * the controller's view into the content container, either directly or wrapped in a VkPictureStack
 * when the params carry a stack config. setImageController clears the container and the stack,
 * then runs the same placement. Either call may come first: placement does nothing until a
 * controller with a non-null view exists, and the controller always receives the last bound image
 * source.
 */
package com.vk.core.view.components.tile

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.vk.core.extensions.setLayoutGravity
import com.vk.core.view.components.tile.stack.VkPictureStack
import com.vk.core.view.model.IconModel
import viewres.Ids
import viewres.Layouts

class VkTileImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A null customSize makes bind set both layout width and height to 0.
     */
    data class Params(
        val customSize: Size?,
        val image: ImageSource2? = null,
        val badge: Badge? = null,
        val pictureStack: VkTile.SecondPictureContent? = null,
    ) : VkTile.TileParams

    /**
     * A positive offset moves the badge inward from its corner on both axes; for example, offset
     * 4f with BottomRight shifts it 4px left and 4px up, while a negative offset pushes it outside
     * the bounds.
     */
    data class Badge(
        val icon: IconModel,
        val alignment: Alignment = Alignment.BottomRight,
        val offset: Float = 0f,
    ) {
        enum class Alignment {
            TopLeft,
            TopRight,
            BottomRight,
            BottomLeft
        }
    }

    interface ImageSource2

    /**
     * A null view makes updateContent return early, so the container keeps whatever it held.
     */
    interface ImageController {
        val view: View?
        fun setParams(params: ImageSource2?)
    }

    private val container: FrameLayout
    private val imageView: AppCompatImageView

    private var imageController: ImageController? = null
        private set

    /**
     * Non-null only while the bound params carry a stack config; it then wraps the controller's
     * view.
     */
    private var pictureStack: VkPictureStack? = null
    private var params: Params? = null

    init {
        LayoutInflater.from(context).inflate(Layouts.vk_tile_image_view_layout, this, true)

        // Lets children translated past the bounds still draw, such as a badge with a negative
        // offset.
        clipChildren = false

        container = findViewById(Ids.contentContainer)
        imageView = findViewById(Ids.tile_iv_content)
    }

    private fun applyBadge(badge: Badge?) {
        if (badge == null) {
            // Only hides the view; the previous drawable, gravity and translation stay in place
            // until a badge is applied again.
            imageView.isVisible = false
        } else {
            imageView.isVisible = true
            imageView.setImageDrawable(badge.icon.toDrawable(context = imageView.context))
            when (badge.alignment) {
                Badge.Alignment.TopLeft -> {
                    imageView.setLayoutGravity(Gravity.TOP or Gravity.LEFT)
                    imageView.translationX = badge.offset
                    imageView.translationY = badge.offset
                }

                Badge.Alignment.TopRight -> {
                    imageView.setLayoutGravity(Gravity.TOP or Gravity.RIGHT)
                    imageView.translationX = -badge.offset
                    imageView.translationY = badge.offset
                }

                Badge.Alignment.BottomRight -> {
                    imageView.setLayoutGravity(Gravity.BOTTOM or Gravity.RIGHT)
                    imageView.translationX = -badge.offset
                    imageView.translationY = -badge.offset
                }

                Badge.Alignment.BottomLeft -> {
                    imageView.setLayoutGravity(Gravity.BOTTOM or Gravity.LEFT)
                    imageView.translationX = badge.offset
                    imageView.translationY = -badge.offset
                }
            }
        }
    }

    // Places the controller's view directly or wraps it into a picture stack when one is configured
    private fun updateContent() {
        // Reads the stack config from the last bound params, which is null before the first bind.
        val newImageView = imageController?.view ?: return
        val stackConfig = params?.pictureStack
        if (stackConfig == null) {
            // The stack is dropped here, and the parent check below moves the controller's view
            // back into the container.
            pictureStack?.setFistPictureView(null)
            pictureStack = null
            // Re-adds the view only when it is not already a direct child, so repeated binds
            // without a stack cause no remove/add churn; -1 is MATCH_PARENT.
            if (newImageView.parent !== container) {
                container.removeAllViews()
                container.addView(newImageView, FrameLayout.LayoutParams(-1, -1))
            }
        } else {
            // An existing stack is reused as is; the also block, which rebuilds the container,
            // runs only when a new stack is created.
            val stack = pictureStack ?: VkPictureStack(context)
                .also {
                    container.removeAllViews()
                    it.setFistPictureView(newImageView)
                    container.addView(it, FrameLayout.LayoutParams(-1, -1))
                    pictureStack = it
                }
            // Copied on every call, so rebinding with a changed stack config updates the existing
            // stack.
            stack.cornerRadius = stackConfig.cornerRadius
            stack.size = stackConfig.size
            stack.useBlur = stackConfig.useBlur
            stack.secondPictureContent = stackConfig.secondPictureContent
        }
    }

    /**
     * Any config that is not Params is ignored.
     */
    fun bind(config: VkTile.TileParams) {
        if (config is Params) {
            this.params = config
            applyBadge(config.badge)
            val customSize = config.customSize
            val w = customSize?.width ?: 0
            val h = customSize?.height ?: 0
            // updateLayoutParams throws if this view has no layout params yet, so it must be
            // attached or given params before bind.
            updateLayoutParams {
                width = w
                height = h
            }
            updateContent()
            imageController?.setParams(config.image)
        }
    }

    fun setImageController(controller: ImageController) {
        pictureStack?.setFistPictureView(null)
        pictureStack = null
        container.removeAllViews()
        this.imageController = controller
        updateContent()
        // Passes the last bound image, or null if bind has not run yet.
        controller.setParams(params?.image)
    }
}
