package ru.pelraro.cloud.ui.splash.paidrollback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.R

/**
 * Offer to return a paid tariff at a discount, with the time left until the offer ends.
 * The screen closes itself once the countdown reaches zero.
 */
@Composable
fun PaidRollbackScreen(
    state: PaidRollbackViewModel.ViewState,
    onButtonPressed: () -> Unit,
    onClose: () -> Unit,
) {
    LaunchedEffect(state.finishActivity) {
        if (state.finishActivity) onClose()
    }
    Surface(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
            IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.close))
            }
            Column(
                modifier = Modifier.fillMaxWidth().align(Alignment.Center).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                val data = state.data
                Text(
                    text = stringResource(R.string.paid_rollback_title, data.discountPercent, data.tariffSize),
                    style = MaterialTheme.typography.headlineSmall,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(R.string.paid_rollback_price, data.discountPrice, data.fullPrice),
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(R.string.paid_rollback_timer, state.hours, state.minutes, state.seconds),
                    style = MaterialTheme.typography.bodyMedium,
                )
                Button(onClick = onButtonPressed, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.paid_rollback_button))
                }
            }
        }
    }
}
