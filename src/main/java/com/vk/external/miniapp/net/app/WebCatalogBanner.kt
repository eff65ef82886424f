package com.vk.external.miniapp.net.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The banner of a mini app in the catalog: colours (0 when unset), text and background image. */
@Parcelize
data class WebCatalogBanner(
    val backgroundColor: Int,
    val titleColor: Int,
    val descriptionColor: Int,
    val description: String,
    val backgroundUrl: String?
) : Parcelable
