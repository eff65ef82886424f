/*
 * Shows a swipeable, edge-to-edge gallery of web images. Callers build the launch intent with
 * createIntent, which stores the image list and start index as extras. onCreate reads them back,
 * feeds the list to a ViewPager2 through the inner adapter, and jumps to the start page. Each page
 * is an image controller view sized to fill the pager, loaded with the image's largest available
 * size.
 */
package com.vk.superapp.browser.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.vk.core.ui.image.VKImageController
import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.bridges.SuperappBridges
import sdk.ui.VkSdkActivity
import kotlin.math.max

internal class VkImagesPreviewActivity : VkSdkActivity() {

    /**
     * Centers each image without cropping, so the whole picture fits its page.
     */
    val imageOptions: VKImageController.ImageParams =
        VKImageController.ImageParams(
            scaleType = VKImageController.ScaleType.CENTER_INSIDE
        )

    companion object {
        // These extra keys must match the ones read back in onCreate.
        fun createIntent(
            context: Context,
            images: List<WebImage>,
            startIndex: Int
        ) = Intent(context, VkImagesPreviewActivity::class.java)
            .putParcelableArrayListExtra("images", ArrayList(images))
            .putExtra("startIndex", startIndex)
    }

    override fun shouldUseEdgeToEdge(): Boolean = true

    override fun getLightSystemBars(): Boolean? = !SuperappBridges.superappUi.isDarkTheme()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies when the layout is inflated.
        setTheme(SuperappBridges.superappInternalUi.getSakTheme(SuperappBridges.superappUi))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images_preview)
        val images = intent.extras
            ?.getParcelableArrayList<WebImage>("images")
        // Falls back to page 0 when there are no extras; getInt also yields 0 when the key is
        // absent.
        val startIndex = intent.extras?.getInt("startIndex") ?: 0
        // With no image list the adapter is null and the pager stays empty.
        val adapter = images?.let { ImagesAdapter(it) }
        findViewById<ViewPager2>(R.id.images_pager).apply {
            this.adapter = adapter
            // Passing false jumps straight to the page without a scroll animation.
            setCurrentItem(startIndex, false)
        }
        findViewById<ImageButton>(R.id.back_button).setOnClickListener(::goBack)
    }

    private fun goBack(v: View) {
        onBackPressed()
    }

    private inner class ImagesAdapter(
        private val items: ArrayList<WebImage>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return ImageViewHolder(
                SuperappBridges.superappImage.imageLoader.create(parent.context).apply {
                    view.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                }
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // This cast holds because onCreateViewHolder only ever creates ImageViewHolder.
            val imageHolder = holder as ImageViewHolder
            // Shows the largest of the available sizes
            imageHolder.imageController
                .load(
                    item.images
                        .maxByOrNull { max(it.height, it.width) }?.url,
                    imageOptions
                )
        }
    }

    private inner class ImageViewHolder(
        val imageController: VKImageController<View>
    ) : RecyclerView.ViewHolder(imageController.view)
}
