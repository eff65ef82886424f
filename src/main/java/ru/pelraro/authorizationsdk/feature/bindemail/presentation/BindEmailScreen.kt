package ru.pelraro.authorizationsdk.feature.bindemail.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals
import buttons.PrimaryButton
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.cloud.R

/**
 * The bind-email screen: back, the title and subtitle, and the two ways on (sign in to an existing
 * mailbox or sign up for a new one); while [isLoading] the progress bar covers it.
 */
@Composable
internal fun BindEmailScreen(
    isLoading: Boolean,
    title: String,
    subtitle: String,
    onLoginClick: () -> Unit,
    onSignUpClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeLocals.localColors().current.background),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IconButton(onClick = onBackClick, modifier = Modifier.align(Alignment.Start)) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = title,
                textAlign = TextAlign.Center,
                color = ThemeLocals.localColors().current.primaryText,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = subtitle,
                textAlign = TextAlign.Center,
                color = ThemeLocals.localColors().current.primaryText,
            )
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.loginButton),
                    onClick = onLoginClick,
                )
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.registerButton),
                    onClick = onSignUpClick,
                )
            }
        }
        if (isLoading) {
            AuthFlowProgressBar()
        }
    }
}
