/*
 * Pairs the container view for snackbars with an optional blur content view;
 * BlurSnackbarHostLayout creates one with itself as the container.
 */
package com.vk.core.view.components.snackbar

import android.view.ViewGroup
import com.vk.core.tool.view.vkblur.VkBlurContentView

class SnackbarHostState2(
    val container: ViewGroup,
    val blurContentView: VkBlurContentView? = null,
)
