/*
 * Draws a flat, full-width 44 dp Material 3 button with 12 dp rounded corners and a 16 sp text
 * label, and exposes the label through semantics.
 */
package ui.component.fontbutton

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import xtDependency.TextUnits

/**
 * The caller's modifier comes first in the chain, followed by fillMaxWidth and the fixed height.
 */
@Composable
fun FontButton(
    modifier: Modifier,
	containerColor: Color = AppTheme.colors.primary,
	contentColor: Color = AppTheme.colors.whiteSemiNeutral,
    onClick: () -> Unit,
	text: String,
) {
    
    // Every elevation is zero, so the button casts no shadow when pressed, focused, hovered or
    // disabled.
    Button(
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        modifier = modifier.fillMaxWidth().height(44.dp).semantics { SemanticsPropertiesKt.c0(this, text) },
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor),
        onClick = { onClick.invoke() }
    ) {
        // The text color comes from contentColor here, because buttonColors above receives only
        // the container color.
        Text(
            text = text,
            fontSize = TextUnits.sp(16),
            style = AppTheme.typography.style(),
            color = contentColor,
        )
    }
}
