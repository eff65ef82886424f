/*
 * Shows a modal confirmation dialog drawn with Compose: a square-cornered card holding a title, a
 * description and two text buttons. RectangleDialog hands onDismissRequest to the platform Dialog,
 * which calls it on back press or outside tap, while the button lambdas pass straight down through
 * dialogContent into cardContent. The buttons only run their callbacks, and the dialog stays up as
 * long as the caller keeps composing RectangleDialog, so hiding it is the caller's job. Colors and
 * text styles come from the theme's composition locals.
 */
package dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.cloud.colors.LocalCloudColors as LocalAppColors
import app.ui.theme.LocalAppTypography

@Composable
fun RectangleDialog(title: String, description: String,
                    positiveText: String, negativeText: String,
                    onPositive: () -> Unit, onNegative: () -> Unit,
                    onDismissRequest: () -> Unit) {
    Dialog(onDismissRequest = onDismissRequest) {
        // Arguments are positional and ordered differently from RectangleDialog's own parameters,
        // so keep them matched to dialogContent's signature: swapping two strings or two lambdas
        // would still compile.
        dialogContent(title, description, onNegative, negativeText, onPositive, positiveText)
    }

}

@Composable
private fun dialogContent(
    title: String,
    description: String,
    onNegative: () -> Unit,
    negativeText: String,
    onPositive: () -> Unit,
    positiveText: String
) {
    Card(
        shape = RectangleShape,
        colors = CardDefaults.cardColors().copy(containerColor = LocalAppColors.current.background.card)
    ) {
        cardContent(title, description, onNegative, negativeText, onPositive, positiveText)

    }
}

@Composable
private fun cardContent(
    title: String,
    description: String,
    onNegative: () -> Unit,
    negativeText: String,
    onPositive: () -> Unit,
    positiveText: String
) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(
            text = title,
            modifier = Modifier.padding(12.dp),
            style = LocalAppTypography.current.title
        )
        Text(
            text = description,
            modifier = Modifier.padding(
                start = 12.dp,
                end = 12.dp,
                top = 0.dp,
                bottom = 16.dp
            ),
            style = LocalAppTypography.current.body.copy(color = LocalAppColors.current.text.secondary)
        )
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            Text(
                text = negativeText,
                modifier = Modifier
                    .clickable { onNegative() }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = LocalAppColors.current.text.accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = positiveText,
                modifier = Modifier
                    .clickable { onPositive() }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = LocalAppColors.current.text.accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp
            )
        }
    }
}
