package ru.pelraro.cloud.resources.composereplacer

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import app.resources.names.DensityName
import app.resources.names.ResourceName
import dagger.hilt.android.EntryPointAccessors

/**
 * Like the compose painterResource, but shows the remotely configured replacement of the drawable
 * when the resources cache has one; the bundled drawable is drawn until it loads and when it fails.
 */
@Composable
fun painterResource(@DrawableRes id: Int): Painter {
    val default = androidx.compose.ui.res.painterResource(id)
    val context = LocalContext.current
    val replacement = remember(id) { findReplacement(context, id) } ?: return default
    val (url, entryPoint) = replacement
    return remember(url) { AsyncImagePainter(url, entryPoint.dynamicDrawableLoader(), context, default) }
}

@Composable
@JvmName("intPainterResource")
fun Int.painterResource(): Painter = painterResource(this)

@Composable
fun painter(@DrawableRes id: Int): Painter = painterResource(id)

@Composable
fun Int.drawablePainter(): Painter = painterResource(this)

private fun findReplacement(context: Context, id: Int): Pair<String, PainterResourceEntryPoint>? =
    runCatching {
        val entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, PainterResourceEntryPoint::class.java)
        val resources = context.resources
        entryPoint.resourcesMemcache()
            .getImagePath(ResourceName(resources.getResourceName(id)), DensityName.of(resources.displayMetrics.density))
            ?.let { it to entryPoint }
    }.getOrNull()
