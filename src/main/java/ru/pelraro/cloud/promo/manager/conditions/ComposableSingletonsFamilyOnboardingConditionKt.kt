/*
 * Holds one reusable composable lambda that renders the family onboarding tooltip for a given
 * Dialog and closes that dialog on dismiss.
 */
package ru.pelraro.cloud.promo.manager.conditions

import android.app.Dialog
import androidx.compose.runtime.Composable
import app.onboarding.FamilyOnboardingTooltip

internal object ComposableSingletonsFamilyOnboardingConditionKt {

    internal val lambda: @Composable (Dialog) -> Unit = { dialog ->
        FamilyOnboardingTooltip(
            onDismiss = dialog::dismiss
        )
    }
}
