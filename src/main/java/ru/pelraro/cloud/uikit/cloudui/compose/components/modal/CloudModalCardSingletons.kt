/*
 * Holds ready-made composable lambdas that fill ColumnScope slots of modal cards. Each public val
 * is created once with the object, so every caller that passes one gets the same lambda instance
 * rather than a new lambda per call. The private extension functions hold the content, and the
 * vals only wrap them. Three lambdas draw nothing, one shows the card icon, and one shows a
 * centered notice caption.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import icons.IconResources
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Переиспользуемые слоты карточки модального окна.
 */
object CloudModalCardSingletons {

    /**
     * Use these three for slots that need content but should stay blank. Their functions emit
     * nothing.
     */
    val emptyCardBodyLambda: @Composable ColumnScope.() -> Unit = {
        EmptyCardBody()
    }

    val emptyTopSlotLambda: @Composable ColumnScope.() -> Unit = {
        EmptyTopSlot()
    }

    val emptyBottomSlotLambda: @Composable ColumnScope.() -> Unit = {
        EmptyBottomSlot()
    }

    /**
     * The card icon is padded with 20 dp above and below.
     */
    val cardIconLambda: @Composable ColumnScope.() -> Unit = {
        CardIconSlot()
    }

    val trialNoticeLambda: @Composable ColumnScope.() -> Unit = {
        TrialNoticeText()
    }

    /**
     * The text fills the column width, so TextAlign.Center centers it across the whole card. It
     * sits between a 12 dp gap above and a 16 dp gap below, in secondary color with caption style.
     */
    @Composable
    private fun ColumnScope.TrialNoticeText() {
        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = "7 дней бесплатно, затем 79 ₽ в месяц.\nПодписку всегда можно отменить в настройках ",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = LocalCloudColors.current.text.secondary,
            style = LocalCloudTextStyles.current.caption
        )

        Spacer(modifier = Modifier.height(16.dp))
    }

    @Composable
    private fun ColumnScope.CardIconSlot() {
        Spacer(modifier = Modifier.height(20.dp))

        // A null contentDescription marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(IconResources.cardIcon),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )

        Spacer(modifier = Modifier.height(20.dp))
    }

    @Composable
    private fun ColumnScope.EmptyCardBody() {
    }

    @Composable
    private fun ColumnScope.EmptyTopSlot() {
    }

    @Composable
    private fun ColumnScope.EmptyBottomSlot() {
    }
}
