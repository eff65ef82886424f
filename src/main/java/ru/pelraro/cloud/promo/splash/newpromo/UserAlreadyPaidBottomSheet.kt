/*
 * Draws the content of the already-paid bottom sheet as a Compose layout. A close icon sits in the
 * top-right corner. Below it are a title, a description and a full-width button, all taken from
 * string resources. Both the icon and the button call the same onClose callback, so the caller
 * alone decides what closing means. The root, the icon and the button carry test tags for UI
 * tests.
 */
package ru.pelraro.cloud.promo.splash.newpromo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.R
import ru.pelraro.cloud.resources.composereplacer.painterResource
import theme.textstyles.LocalCloudTextStyles

/**
 * onClose can be invoked from two places, so the caller's handler should tolerate being called
 * more than once.
 */
@Composable
fun UserAlreadyPaidBottomSheet(
    onClose: () -> Unit
) {
    // Wrapping in MaterialTheme gives the material Button and Text their default theme values.
    // Only the colours passed explicitly below override them.
    MaterialTheme {
        // Only the top corners are rounded, matching a sheet anchored to the bottom edge. Box
        // stacks its children, so the close icon overlaps the column instead of taking its own
        // row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    Color.White,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
                .testTag(TEST_ID_USER_ALREADY_PAID_BOTTOM_SHEET)
        ) {
            // padding is applied before clickable, so the 12dp margin around the icon is not part
            // of the tap area.
            Image(
                painter = painterResource(
                    id = R.drawable.ds3_app_cancel_2_outline_dark_blue_28
                ),
                contentDescription = "Close button",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .clickable { onClose() }
                    .testTag(TEST_ID_USER_ALREADY_PAID_BOTTOM_SHEET_CLOSE_BUTTON)
            )

            // The 24dp top padding pushes the title down into the band the close icon occupies.
            // The icon and the title share that height rather than stacking.
            Column(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 24.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                verticalArrangement = Arrangement.Top
            ) {
                // TextAlign.Center only affects the lines inside this Text's own bounds. The Text
                // has no fillMaxWidth, so a short title still starts at the column's left edge.
                Text(
                    modifier = Modifier.padding(
                        horizontal = 8.dp,
                        vertical = 0.dp
                    ),
                    text = stringResource(R.string.core_text_giftsubscriptionlink_alreadyused_title),
                    textAlign = TextAlign.Center,
                    style = LocalCloudTextStyles.current.title
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    modifier = Modifier.padding(
                        horizontal = 8.dp,
                        vertical = 0.dp
                    ),
                    text = stringResource(R.string.core_text_giftsubscriptionlink_alreadyused_description),
                    textAlign = TextAlign.Start,
                    style = LocalCloudTextStyles.current.body
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The fixed 44dp height and fillMaxWidth make the button span the padded column.
                // elevation = null removes the default shadow, and only the background colour is
                // overridden from LocalCloudColors.
                Button(
                    modifier = Modifier
                        .height(44.dp)
                        .fillMaxWidth()
                        .testTag(TEST_ID_USER_ALREADY_PAID_BOTTOM_SHEET_BUTTON),
                    onClick = { onClose() },
                    elevation = null,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalCloudColors.current.button.background
                    )
                ) {
                    Text(
                        text = stringResource(R.string.core_text_giftsubscriptionlink_alreadyused_button)
                    )
                }
            }
        }
    }
}

/**
 * These tags let UI tests find the sheet, the close icon and the button. Renaming them will break
 * any test that looks them up.
 */
private const val TEST_ID_USER_ALREADY_PAID_BOTTOM_SHEET =
    "USER_ALREADY_PAID_BOTTOM_SHEET"

private const val TEST_ID_USER_ALREADY_PAID_BOTTOM_SHEET_CLOSE_BUTTON =
    "USER_ALREADY_PAID_BOTTOM_SHEET_CLOSE_BUTTON"

private const val TEST_ID_USER_ALREADY_PAID_BOTTOM_SHEET_BUTTON =
    "USER_ALREADY_PAID_BOTTOM_SHEET_BUTTON"
