/*
 * Holds process-wide settings for the collage feature: a mutable config and an image-loader
 * provider that callers assign before use. CollageConfig describes colours, sizes and feature
 * flags, and DefaultCollageConfig fills every required value. ConfigApplier pushes the toolbar
 * values of the current config onto an activity's system bars. Reading imageLoader before a
 * provider is set throws.
 */
package app.lordevio.collage.di

import androidx.fragment.app.FragmentActivity
import app.lordevio.collage.image.ImageLoader
import app.lordevio.collage.ui.StatusBarController
import app.lordevio.ui.button.IconActionButton
import app.display.dpToPx
import res.CollageImageRes

object CollageDependencies {
    interface ImageLoaderProvider {
        val imageLoader: ImageLoader
    }

    interface CollageConfig {
        companion object ConfigApplier {
            /**
             * Reads the global config at call time, so nothing changes when it is null or when its
             * toolbar values are null. toolbarIconSize is passed to setStatusBarColor and
             * toolbarColor to setNavigationBarColor, each only when non-null.
             */
            fun applyToolbarStyle(activity: FragmentActivity) {
                config?.let { config ->
                    config.toolbarIconSize?.let {
                        StatusBarController.setStatusBarColor(activity, it)
                    }

                    config.toolbarColor?.let {
                        StatusBarController.setNavigationBarColor(activity, it)
                    }
                }
            }
        }

        val primaryColor: Int?
        val textColor: Int?
        val secondaryColor: Int?
        val iconSize: Int?
        val paddingSmall: Int?
        val toolbarColor: Int? get() = null
        val toolbarTextSize: Int? get() = null
        val toolbarIconSize: Int? get() = null
        val plusIcon: Int? get() = null
        val iconCrop: Int? get() = null
        val headerHeight: Int?
        val footerHeight: Int?
        val iconPadding: Int?
        val iconButtonStyle: IconActionButton.Shape2
        val featureFlags: FeatureFlags
    }

    interface FeatureFlags {
        val isCropEnabled: Boolean?
        val isRotateEnabled: Boolean?
    }

    /**
     * Overrides every member that CollageConfig leaves abstract, yet is abstract itself. It must
     * therefore be subclassed, for example with an empty object expression, to get an instance.
     */
    abstract class DefaultCollageConfig : CollageConfig {
        override val primaryColor: Int? = -16752647
        override val textColor: Int? = CollageImageRes.textColor
        override val iconSize: Int? = CollageImageRes.iconSize
        override val footerHeight: Int? = CollageImageRes.footerHeight
        override val paddingSmall: Int? = CollageImageRes.paddingSmall
        override val iconPadding: Int? = CollageImageRes.iconPadding
        override val headerHeight: Int? = CollageImageRes.headerHeight
        override val secondaryColor: Int? = -11776948
        /**
         * Each config instance gets its own FeatureFlagsImpl with both flags false, so crop and
         * rotate stay off unless a subclass replaces featureFlags.
         */
        override val featureFlags: FeatureFlags = FeatureFlagsImpl()
        /**
         * The 16 dp radius is converted once, when the config is constructed, not on each read.
         */
        override val iconButtonStyle: IconActionButton.Shape2 =
            IconActionButton.Shape2.RoundedShape(dpToPx(16f))

        class FeatureFlagsImpl : FeatureFlags {
            override val isCropEnabled: Boolean? = false
            override val isRotateEnabled: Boolean? = false
        }
    }

    var config: CollageConfig? = null

    var imageLoaderProvider: ImageLoaderProvider? = null

    /**
     * The provider is looked up on every read, so reassigning imageLoaderProvider takes effect at
     * once. A null provider makes checkNotNull throw IllegalStateException with this message.
     */
    val imageLoader get() = checkNotNull(imageLoaderProvider?.imageLoader) { "Need to set image loader" }
}
