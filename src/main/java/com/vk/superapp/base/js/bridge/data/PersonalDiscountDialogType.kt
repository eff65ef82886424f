/*
 * Lists three personal discount dialog kinds: gift, image and large image.
 */
package com.vk.superapp.base.js.bridge.data

public enum class PersonalDiscountDialogType {
    GIFT,
    IMAGE,
    IMAGE_LARGE
}
