package ru.pelraro.cloud.feature.cloudfiles.upload.domain

import app.filetab2.BannerModel

/**
 * Result banners that may be hidden manually: only the Single banner.
 */
fun BannerModel.isDismissable(): Boolean {
    // Other kinds ignore the dismissed flag and stay visible.
    return this is BannerModel.SingleButtonModel
}
