package team.vk.cloud.family.impl.folders.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.FamilyIcons
import team.vk.cloud.family.api.domain.model.FamilyFreemiumScreen
import team.vk.cloud.family.ui.freemium.FamilyFreemiumAutouploadScreen
import team.vk.cloud.family.ui.freemium.FamilyFreemiumDetailsScreen
import team.vk.cloud.family.ui.freemium.FamilyFreemiumStartScreen

/**
 * The trial sheet's content: the start screen offers the trial, the autoupload screens lead to the
 * family folders, and every close button dismisses the sheet.
 */
@Composable
fun familyFreemiumScreen(
    startScreen: FamilyFreemiumScreen,
    onStartTrial: () -> Unit,
    onOpenFamily: () -> Unit,
    onDismiss: () -> Unit,
) {
    when (startScreen) {
        FamilyFreemiumScreen.START -> FamilyFreemiumStartScreen(
            title = stringResource(FamilyIcons.trialStartTitle),
            description = stringResource(FamilyIcons.trialStartDescription),
            buttonText = stringResource(FamilyIcons.trialStartButton),
            onButtonClick = onStartTrial,
            onSecondaryClick = onDismiss,
        )

        FamilyFreemiumScreen.AUTOUPLOAD -> FamilyFreemiumAutouploadScreen(
            title = stringResource(FamilyIcons.trialAutouploadTitle),
            description = stringResource(FamilyIcons.autouploadDescription),
            onButtonClick = onOpenFamily,
            onCloseClick = onDismiss,
        )

        FamilyFreemiumScreen.AUTOUPLOAD_OVERSIZE -> FamilyFreemiumAutouploadScreen(
            title = stringResource(FamilyIcons.trialOversizeTitle),
            description = stringResource(FamilyIcons.trialOversizeDescription),
            onButtonClick = onOpenFamily,
            onCloseClick = onDismiss,
        )

        FamilyFreemiumScreen.DETAILS -> FamilyFreemiumDetailsScreen(
            firstValueRes = FamilyIcons.trialDetailsTitle,
            secondValueRes = FamilyIcons.trialDetailsDescription,
            onClick = onDismiss,
        )
    }
}
