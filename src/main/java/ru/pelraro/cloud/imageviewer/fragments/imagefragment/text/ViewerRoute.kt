/*
 * Sealed base of the routes the container view model emits.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text

sealed class ViewerRoute
