package compat

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

/** A string read straight from the context's resources, as the view-based screens read it. */
@Composable
@ReadOnlyComposable
fun stringResourceLegacy(@StringRes id: Int): String = LocalContext.current.resources.getString(id)
