/*
 * Shows the promo component named by the given entry, filling the available height and wrapping
 * its content, and draws nothing when the entry is null.
 */
package ru.pelraro.cloud.albums.ui.main

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.model.NamedEntry

import promo.PromoComponent

@Composable
fun SynolioPromoSection(
    entry: NamedEntry?,
    onResult: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The component is looked up by entry.name, and onResult is passed through unchanged to
    // receive its nullable String result.
    entry?.let { entry ->
        PromoComponent.Content(
            modifier = modifier
                .fillMaxHeight()
                .wrapContentSize(),
            componentName = entry.name,
            onResult = onResult,
        )
    }
}
