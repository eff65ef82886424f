/*
 * Wraps a click listener and forwards clicks only while the public lock flag is false.
 */
package ru.pelraro.id.ui.widgets

import android.view.View

internal class LockableClickListener(
  private var listener: View.OnClickListener?,
  var lock: Boolean
) :
  View.OnClickListener {
  override fun onClick(view: View?) {
    if (!lock) {
      listener?.onClick(view)
    }
  }
}
