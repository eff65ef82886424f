/*
 * Private holder of two nullable values, kept as given.
 */
package com.vk.core.compose.theme

import androidx.compose.material.K3_2
import androidx.compose.material3.z4_2

private class MaterialThemePair(
    val material: K3_2?,
    val material3: z4_2?,
)
