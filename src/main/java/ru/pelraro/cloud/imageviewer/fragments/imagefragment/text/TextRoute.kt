package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text

import ru.pelraro.cloud.models.item.CloudMediaItem

/** The file is small enough to be shown as text. */
data class TextRoute(val item: CloudMediaItem) : ViewerRoute()

/** The file is over the text viewer's size limit and opens in the fallback viewer. */
data class BigFileRoute(val item: CloudMediaItem) : ViewerRoute()
