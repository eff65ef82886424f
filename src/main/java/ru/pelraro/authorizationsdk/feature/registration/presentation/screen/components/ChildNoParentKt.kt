/*
 * Lays out a screen for a child with no parent account: an image, a title, a description, then two
 * full-width buttons held at the bottom. The outer column adds vertical padding around the image
 * and the inner column. The inner column adds side insets around the text and buttons, and a
 * weighted spacer separates them. Both callbacks go unchanged to the buttons. The enabled flag is
 * passed only to the test tag modifiers, never to the buttons, so it does not decide whether they
 * can be clicked.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.Button
import buttons.PrimaryButton
import resources.Drawables
import resources.Strings
import semantics.testTagIf as testTag
import app.ui.theme.ThemeLocals

/**
 * The caller's modifier comes first, and the outer column adds 32 dp of vertical padding on top of
 * it, so any padding the caller sets stacks with this one.
 */
@Composable
internal fun ChildNoParent(
    modifier: Modifier = Modifier,
    onLoginClick: () -> Unit,
    onCreateClick: () -> Unit,
    enabled: Boolean
) {
    Column(
        modifier = modifier.padding(vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is read once here as the image's content description and again below for the
        // visible heading, so both come from the same resource.
        val strOld = stringResource(Strings.child_no_parent_title)
        Image(
            painter = painterResource(Drawables.child_no_parent_image),
            contentDescription = strOld,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The 32 dp side inset is on this inner column only, so the image above is not narrowed by
        // it.
        Column(
            modifier = Modifier.padding(
                horizontal = 32.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Strings.child_no_parent_title),
                style = TextStyle(
                    color = ThemeLocals.localColors().current.textPrimary(),
                    fontSize = 28.sp,
                    fontFamily = ThemeLocals.localTitleFonts().current.heading().fontFamily(),
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(Strings.child_no_parent_description),
                style = TextStyle(
                    color = ThemeLocals.localColors().current.textPrimary(),
                    fontSize = 16.sp,
                    fontFamily = ThemeLocals.localBodyFonts().current.regular().fontFamily(),
                    textAlign = TextAlign.Center
                )
            )
            // This spacer takes whatever height is left in the inner column after the text and
            // buttons are measured, which pushes the buttons to the bottom when there is room to
            // spare.
            Spacer(modifier = Modifier.weight(1f))
            // Both buttons share a 44 dp height and full width, so the pair lines up; only this
            // one uses the primary button style.
            PrimaryButton(
                modifier = Modifier
                    .testTag(enabled, "CHILD_REG_NO_PARENT_LOGIN_BTN")
                    .fillMaxWidth()
                    .height(44.dp),
                text = stringResource(Strings.child_no_parent_login),
                onClick = onLoginClick,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Colors are read from the theme locals during composition, so this button follows
            // theme changes.
            Button(
                modifier = Modifier
                    .testTag(enabled, "CHILD_REG_NO_PARENT_CREATE_BTN")
                    .fillMaxWidth()
                    .height(44.dp),
                text = stringResource(Strings.child_no_parent_create),
                backgroundColor = ThemeLocals.localColors().current.secondaryButtonBackground(),
                textColor = ThemeLocals.localColors().current.textPrimary(),
                onClick = onCreateClick,
            )
        }
    }
}
