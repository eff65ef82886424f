/*
 * Shows an error in a Material 3 modal bottom sheet: a title, a fixed description, a message
 * chosen by exception type, and the current time. CreateCloudErrorDialog only hosts the sheet and
 * passes the error, the dismiss callback and the optional report map to the content. The first
 * button just closes the sheet. The second sends the error and report map to the SDK's error
 * handler, if one is registered, and then closes it.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import theme.LocalColorInv
import buttons.MailButtonSecond
import buttons.MailSansDisplayButton
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import ru.pelraro.authorizationsdk.external.api.AuthorizationSdk
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.NoNetworkException
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.RequestException
import strings.StringIds

@Composable
fun CreateCloudErrorDialog(
    error: Throwable,
    supportReport: Map<String, String>?,
    onDismiss: () -> Unit
) {
    // Dismissing the sheet outside the buttons calls the same onDismiss, so the caller has a
    // single close path and the error is not reported.
    ModalBottomSheet(
        onDismissRequest = onDismiss
    ) { ErrorSheetContent(error, onDismiss, supportReport) }
}

@Composable
private fun ErrorSheetContent(error: Throwable, onDismiss: () -> Unit, supportReport: Map<String, String>?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
    ) {
        Text(
            text = stringResource(StringIds.errorTitle),
            modifier = Modifier.padding(bottom = 12.dp),
            style = AppTheme.typography.titleMedium
        )
        Text(
            text = stringResource(StringIds.errorDescription),
            modifier = Modifier.padding(bottom = 8.dp),
            style = AppTheme.typography.bodyMedium
        )
        Text(
            text = getErrorMessage(error),
            color = LocalColorInv.current.textSecondary,
            modifier = Modifier.padding(
                bottom =
                    16.dp
            ),
            style = AppTheme.typography.bodyMedium
        )
        // The time is read during composition, so each recomposition of the sheet can show a newer
        // time.
        Text(
            text = currentTime(),
            color = LocalColorInv.current.textSecondary,
            modifier = Modifier.padding(
                bottom = 24.dp
            ),
            style = AppTheme.typography.titleMedium,
        )
        MailSansDisplayButton(
            modifier = Modifier.fillMaxWidth().height(44.dp),
            title = stringResource(StringIds.dismissButton),
        ) {
            onDismiss()
        }
        Spacer(modifier = Modifier.height(8.dp))
        MailButtonSecond(
            modifier = Modifier.fillMaxWidth().height(44.dp),
            title = stringResource(StringIds.reportButton),
        ) {
            // The report is sent before the close callback runs, so it still goes out even if
            // closing removes this sheet from composition.
            reportError(error, supportReport)
            onDismiss()
        }
    }
}

/**
 * Gives local 24-hour time with seconds, such as 14:05:09.
 */
private fun currentTime(): String {
    val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
    return LocalDateTime.now().format(formatter)
}

/**
 * Composable because it reads string resources. The first matching branch wins, and any unmatched
 * type falls to the generic text.
 */
@Composable
private fun getErrorMessage(error: Throwable) = when(error) {
    is RequestException.RateLimitException -> {
        // Minutes to wait; 5 when the exception carries no limit
        val seconds = error.rateLimit?.timeout?.let { (it + 59) / 60 } ?: 5
        // The timeout is rounded up to whole minutes: 61 gives (61+59)/60 = 2, 60 gives 1, and 0
        // gives 0.
        stringResource(StringIds.rateLimitError, seconds)
    }

    is RequestException.StaleTokenException -> {
        stringResource(StringIds.staleTokenError)
    }

    is NoNetworkException -> {
        stringResource(StringIds.noNetworkError)
    }

    else -> {
        val message = stringResource(StringIds.unknownError)
        val detail = error.message
        // A null message adds nothing. Otherwise the detail follows a blank line, and an empty
        // message leaves only the two line breaks.
        val description = if (detail == null) "" else "\n\n$detail"
        "$message$description"
    }
}

private fun reportError(error: Throwable, supportReport: Map<String, String>?) {
    // With no handler registered nothing is sent, and a null report map arrives as an empty map.
    AuthorizationSdk.getErrorHandler()?.invoke(error, supportReport.orEmpty())
}
