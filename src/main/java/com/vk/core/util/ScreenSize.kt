/*
 * Lists three screen size categories: Normal, Large and Xlarge.
 */
package com.vk.core.util

enum class ScreenSize {
    Normal,

    Large,

    Xlarge
}
