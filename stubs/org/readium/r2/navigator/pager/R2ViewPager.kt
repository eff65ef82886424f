// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// The pager of Readium's own layouts.
package org.readium.r2.navigator.pager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

open class R2ViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
