package views

import android.view.View
import androidx.annotation.IdRes

/** The view with [id] inside this one; throws when there is none. */
fun <T : View> View.findView(@IdRes id: Int): T = findViewById(id)
