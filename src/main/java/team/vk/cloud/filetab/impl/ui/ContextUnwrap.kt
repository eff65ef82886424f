package team.vk.cloud.filetab.impl.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity behind this context, found through its ContextWrapper chain. */
fun Context.unwrap(): Activity = this as? Activity ?: (this as ContextWrapper).baseContext.unwrap()
