/*
 * Holds the bottom sheet body as a single composable lambda for a RowScope. The lambda shows one
 * centered text from a string resource, styled with the body style from LocalCloudTextStyles.
 * Because it lives in an object, every caller gets the same lambda instance.
 */
package ru.pelraro.cloud.promo.splash.newpromo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.pelraro.cloud.R
import theme.textstyles.LocalCloudTextStyles

object PaidUserBottomSheetSingletons {
    val bottomSheetContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.multyvolumeImmediately_alertAddStorageUsingPurchasedPremiumText),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.body
        )
    }
}
