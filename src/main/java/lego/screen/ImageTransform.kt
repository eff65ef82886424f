/*
 * A sealed hierarchy of image transforms whose only concrete case is CenterCrop.
 */
package lego.screen

sealed class ImageTransform {
    sealed class ImageTransformBase : ImageTransform()
    data object CenterCrop : ImageTransformBase()
}
