/*
 * Exposes a mutable avatar bitmap stream for the screen to observe.
 */
package ru.pelraro.authorizationsdk.feature.password.presentation

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableStateFlow

interface AvatarFlowSource {
    val avatarFlow: MutableStateFlow<Bitmap?>
}
