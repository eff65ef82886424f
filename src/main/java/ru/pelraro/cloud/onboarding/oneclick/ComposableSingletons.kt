/*
 * Holds composable lambdas for the one-click onboarding screen as fields of a single object, so
 * each lambda is created only once and the same instance is reused wherever it is referenced. The
 * title is centred, padded 12dp from the top and tagged "title" for UI tests. The continue label
 * uses the theme's button colour and style.
 */
package ru.pelraro.cloud.onboarding.oneclick

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.R
import ru.pelraro.cloud.onboarding.oneclick.models.OnboardingListItem
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

object ComposableSingletons {
    val titleContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.onboarding_title),
            Modifier.fillMaxWidth().padding(top = 12.dp).testTag("title"),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.title
        )
    }

    val continueButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.onboarding_continue),
            color = LocalCloudColors.current.textColors.button,
            style = LocalCloudTextStyles.current.button
        )
    }

    /**
     * Draws OnboardingOneClick with a fixed list of three items (gallery, auto-upload on, stable
     * auto-upload). Every callback does nothing and the last argument is false, so this content
     * does not react to any action.
     */
    val listContent: @Composable () -> Unit = {
        OnboardingOneClick(
            listOf(OnboardingListItem.GALLERY, OnboardingListItem.AUTOUPLOAD_ON, OnboardingListItem.STABLE_AUTOUPLOAD),
            {}, { _, _ -> }, {}, {}, false
        )
    }
}
