/*
 * Bundles a menu entry's text, icon and click handler, which is given a context and a nullable
 * fragment manager.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu

import android.content.Context
import androidx.fragment.app.FragmentManager

data class QuotaMenuItem(
    val text: String,
    val icon: Int,
    val onClick: (rootContext: Context, rootFragmentManager: FragmentManager?) -> Unit
)
