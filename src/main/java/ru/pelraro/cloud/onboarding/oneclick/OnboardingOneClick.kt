/*
 * Shows an onboarding screen with a list of items, a title and subtitle above them, and a bottom
 * button that asks for external storage read and write permissions. Pressing the button starts the
 * request and logs that the system dialog was shown. The permission result callback handles
 * everything after that. On full grant it logs events, turns on auto upload if any item has an
 * available checkbox, may open the battery exemption screen, and then navigates to the trial. On
 * any denial it logs skip events and navigates too.
 */
package ru.pelraro.cloud.onboarding.oneclick

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.onboarding.oneclick.models.OnboardingListItem
import ru.pelraro.cloud.service.network.tasks.OnboardingTasks
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun OnboardingOneClick(
    onboardingItems: List<OnboardingListItem>,
    changeAutouploadCheckboxStateAction: (Boolean) -> Unit,
    accessAnalyticsEventAction: (EventType, Boolean?) -> Unit,
    permissionAnalyticsEventAction: (EventType) -> Unit,
    navigateToTrialAction: () -> Unit,
    isLargeLayout: Boolean,
) {
    val context = LocalContext.current
    val permissionsState = rememberMultiplePermissionsState(
        permissions = listOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        onPermissionsResult = { permissionResultMap ->
            if (isAllPermissionsGranted(permissionResultMap)) {
                permissionAnalyticsEventAction(EventType.ALLOW_FULL_SYSTEM)
                // Auto upload is enabled only if at least one item has a non-null, available
                // checkbox item. With an empty list, or with no available checkbox, the access
                // event is SKIP with false even though every permission was granted.
                if (hasAvailableItems(onboardingItems)) {
                    accessAnalyticsEventAction(EventType.ALLOW, true)
                    OnboardingTasks.setAutoUploadState(context, true, "NEW_ONBOARDING")
                } else {
                    accessAnalyticsEventAction(EventType.SKIP, false)
                }
                // This check runs apart from the availability check above. So the battery
                // exemption screen can open even when auto upload stayed off. The activity is
                // started just before navigation, within the same callback.
                if (onboardingItems.contains(OnboardingListItem.STABLE_AUTOUPLOAD)) {
                    val intent = PowerSaverHelper.createIgnoreBatteryIntent(context)
                    context.startActivity(intent)
                }
                navigateToTrialAction()
            } else {
                // A result map with any false value, or with no entries, lands here. Navigation
                // still happens, so a refusal does not keep the user on this screen.
                permissionAnalyticsEventAction(EventType.SKIP_SYSTEM)
                accessAnalyticsEventAction(EventType.SKIP, false)
                navigateToTrialAction()
            }
        },
    )
    // The Unit key means SHOW is sent once each time this composable enters composition, not on
    // every recomposition. The null carries no checkbox state.
    LaunchedEffect(Unit) {
        accessAnalyticsEventAction(EventType.SHOW, null)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCloudColors.current.background.base)
            .padding(16.dp)
            .testTag("background"),
        contentAlignment = Alignment.TopCenter
    ) {
        LazyColumn(
            modifier = if (isLargeLayout) {
                // Large layouts get a fixed 482 dp column centred in the Box. The button is 514 dp
                // wide, so it extends 16 dp past the list on each side.
                Modifier.width(482.dp).align(Alignment.Center)
            } else {
                Modifier.fillMaxWidth().align(Alignment.TopStart)
            },
            contentPadding = PaddingValues(bottom = 56.dp)
        ) {
            item {
                Text(
                    text = stringResource(R.string.onboarding_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }

            // The item count is a format argument of the subtitle resource, so a list of three
            // items formats the string with 3.
            item {
                Text(
                    text = stringResource(R.string.onboarding_subtitle, onboardingItems.size),
                    modifier = Modifier.fillMaxWidth().padding(top = 18.dp).testTag("description"),
                    textAlign = TextAlign.Center,
                    style = LocalCloudTextStyles.current.subtitle
                )

                Spacer(modifier = Modifier.height(24.dp))
            }

            // Each row receives the checkbox callback. A 12 dp spacer follows every row, including
            // the last, which then sits above the 56 dp bottom padding.
            items(onboardingItems) { item ->
                OnboardingItem(item, changeAutouploadCheckboxStateAction)

                Spacer(modifier = Modifier.height(12.dp))
            }
        }

        // The request is launched before SHOW_SYSTEM is logged. Its outcome arrives later through
        // onPermissionsResult, not from this click handler.
        Button(
            onClick = {
                permissionsState.launchMultiplePermissionRequest()
                permissionAnalyticsEventAction(EventType.SHOW_SYSTEM)
            },
            modifier = if (isLargeLayout) {
                // The button is aligned to the bottom of the Box and drawn over the list, whose
                // bottom content padding reserves its 56 dp height.
                Modifier
                    .align(Alignment.BottomCenter)
                    .width(514.dp)
                    .height(56.dp)
                    .testTag("continue")
            } else {
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(56.dp)
                    .testTag("continue")
            },
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = LocalCloudColors.current.button.background
            )
        ) {
            Text("Продолжить")
        }
    }
}

/**
 * Returns true as soon as one item has a non-null checkbox item that reports itself available. An
 * empty list returns false, which sends the granted path to the SKIP branch.
 */
private fun hasAvailableItems(onboardingItems: List<OnboardingListItem>): Boolean {
    return onboardingItems.any { item ->
        val onboardingCheckBoxItem = item.onboardingCheckBoxItem
        onboardingCheckBoxItem != null && onboardingCheckBoxItem.isAvailable()
    }
}

private fun isAllPermissionsGranted(permissionResultMap: Map<String, Boolean>): Boolean {
    // An empty result map counts as not granted, so a request that returns no results takes the
    // denied path.
    return permissionResultMap.isNotEmpty() && permissionResultMap.all { it.value }
}
