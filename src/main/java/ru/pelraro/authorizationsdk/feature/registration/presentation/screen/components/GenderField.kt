/*
 * Draws a two-option gender selector: a row with a male and a female radio button, each with a
 * localized label, then an optional error message. This composable holds no selection state of its
 * own. The caller passes the current Gender and gets a callback with the tapped value, so the
 * shown choice changes only when the caller supplies a new gender.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.StringIds
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Gender
import app.ui.theme.ThemeLocals
import app.ui.text2.TextErrorMessage

@Composable
internal fun GenderField(
    gender: Gender?,
    onGenderSelected: (Gender) -> Unit,
    errorMessage: String?,
) {
    // Click handlers are remembered once for the lifetime of the composition
    val onMaleClick: () -> Unit = remember { { onGenderSelected(Gender.MALE) } }
    val onFemaleClick: () -> Unit = remember { { onGenderSelected(Gender.FEMALE) } }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null gender leaves both buttons unselected; MALE selects only this one.
        GenderButton(
            selected = gender == Gender.MALE,
            onClick = onMaleClick,
            text = stringResource(StringIds.genderMale),
        )

        Spacer(modifier = Modifier.width(16.dp))

        GenderButton(
            selected = gender == Gender.FEMALE,
            onClick = onFemaleClick,
            text = stringResource(StringIds.genderFemale),
        )
    }

    // The error text is emitted after the Row, not inside it, so the parent layout decides where
    // it goes; nothing is drawn when errorMessage is null.
    errorMessage?.also {
        TextErrorMessage(
            modifier = Modifier.fillMaxWidth(),
            text = it,
            fontSize = 13.sp
        )
    }
}

/**
 * Pairs a radio button with its label and makes the whole pair one tap target.
 */
@Composable
private fun GenderButton(
    selected: Boolean,
    onClick: () -> Unit,
    text: String,
) {
    // indication = null removes the ripple from the row, and the interaction source is remembered
    // so it survives recomposition.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the selected and unselected colours are changed from the Material defaults; the
        // disabled colours keep their defaults.
        val colors = RadioButtonDefaults.colors().copy(
            unselectedColor = ThemeLocals.colors.current.accent,
            selectedColor = ThemeLocals.colors.current.surface
        )

        // The button gets the same onClick as the row, so a tap on the circle or on the label
        // reports the same gender.
        RadioButton(
            colors = colors,
            selected = selected,
            onClick = onClick,
            modifier = Modifier.size(20.dp)
        )

        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            style = TextStyle(
                color = ThemeLocals.colors.current.textSecondary,
                fontSize = 16.sp,
                fontFamily = ThemeLocals.typography.current.body.fontFamily
            )
        )
    }
}
