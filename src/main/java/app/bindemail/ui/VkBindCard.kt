/*
 * Lays out a full-width card holding a centred title, subtitle and button. The caller supplies all
 * three strings and the click handler, which goes straight to the button, so the card keeps no
 * state of its own.
 */
package app.bindemail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals
import buttons.DisplayButton

@Composable
fun VkBindCard(title: String, subtitle : String, btnTitle: String,  onClick: () -> Unit) {
    // Width fills the parent while height wraps the content, so the card grows with the length of
    // the title and subtitle text.
    Card(
       modifier =  Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = ThemeLocals.localColors().current.cardBackground(),
                shape = RoundedCornerShape(24.dp)
            )
    ) {
        // Padding comes before fillMaxWidth, so the content is inset 24 dp on every side. On a 360
        // dp wide card, that leaves 312 dp for the text and button.
        Column(
            modifier = Modifier.padding(24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VkBindTitle(title)
            Spacer(Modifier.height(8.dp))
            VkBindSubtitle(subtitle)
            // The spacers give 8 dp between title and subtitle and 24 dp before the button, which
            // sets the action apart from the text block.
            Spacer(Modifier.height(24.dp))
            // The button is 44 dp tall and only as wide as its text, and the column's horizontal
            // alignment centres it.
            DisplayButton(
                modifier = Modifier.wrapContentWidth().height(44.dp),
                text = btnTitle,
                onClick = onClick
            )
        }
    }
}
