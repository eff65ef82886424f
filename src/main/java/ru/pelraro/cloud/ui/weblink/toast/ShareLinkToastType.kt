/*
 * Lists the three states a share-link toast can be shown in.
 */
package ru.pelraro.cloud.ui.weblink.toast

enum class ShareLinkToastType {
    SUCCESS,
    FAIL,
    PROGRESS
}
