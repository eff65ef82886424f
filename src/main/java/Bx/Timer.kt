/*
 * Shows the timer text in a square box. A thin ring is drawn behind the text, and its arc length
 * follows the progress fraction held in TimerState.
 */
package Bx

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.cloud.colors.LocalCloudColors

import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import uikit.compose.squareLayout

@Composable
internal fun Timer(
    timerState: TimerState,
    modifier: Modifier = Modifier
) {
    // The colour is read here because the drawBehind lambda is not composable and cannot read
    // LocalCloudColors itself.
    val color = LocalCloudColors.current.text.primary
    Text(
        text = timerState.text,
        modifier = modifier
            .drawBehind {
                // The arc starts at -90 degrees, the top, and sweeps clockwise 360 × progress
                // degrees. For example, progress 0.25 ends at three o'clock and 1 draws a full
                // circle.
                drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = 360f * timerState.progress,
                    useCenter = false,
                    style = Stroke(
                        width = 1.dp.toPx(),
                        cap = StrokeCap.Round
                    )
                )
            }
            .squareLayout()
            .padding(vertical = 2.dp),
        color = LocalCloudColors.current.text.primary,
        style = LocalCloudTextStyles.current.caption,
        fontSize = 16.sp
    )

}
