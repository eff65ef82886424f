/*
 * Initializer named "ImageLoader" that produces the image loader facade by invoking the injected
 * provider each time create is called.
 */
package app.imageloader

import imageloader.facade.ImageLoaderFacade
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.initializer.ui.UiComponentInitializer

class ImageLoaderInitializer(
    private val provider: Provider<ImageLoaderFacade>
) : UiComponentInitializer<ImageLoaderFacade> {

    override fun getName(): String = "ImageLoader"

    override fun create(): ImageLoaderFacade = provider.invoke()

    companion object
}
