/*
 * Redirects the paste action from the text context menu so that pasted text arrives without
 * styling spans. On API 23 and later it switches to the platform's plain-text paste item. On older
 * versions it rewrites the clipboard as plain text before the ordinary paste runs.
 */
package com.vk.internal.core.ui.edittext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.vk.core.util.AndroidVersion
import res.StyleAttrs

/**
 * Pastes clipboard content as plain text; rich content is not supported.
 */
internal open class PlainEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = StyleAttrs.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onTextContextMenuItem(id: Int): Boolean {
        // Only the paste item is rewritten; cut, copy and every other id reach super unchanged.
        val paste = if (id == android.R.id.paste) {
            if (AndroidVersion.isAtLeastM()) {
                android.R.id.pasteAsPlainText
            } else {
                // Before API 23 there is no plain-text paste item, so the clipboard itself is
                // replaced with a plain copy that the normal paste then reads.
                val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Clipboard access can throw; a failure is treated as an empty clipboard
                val clipData = runCatching { manager.primaryClip }.getOrNull()
                val clipDescription = runCatching { manager.primaryClipDescription }.getOrNull()
                // The description is needed for the label of the new clip; if either value is null
                // the clipboard is left as it is.
                if (clipData != null && clipDescription != null) {
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        // coerceToText also yields text for URI or intent items; a Spanned result
                        // is flattened with toString so its styling is dropped.
                        val text = item.coerceToText(context)
                        val value = if (text is Spanned) text.toString() else text
                        if (value != null) {
                            // Each item that yields text replaces the primary clip, so with three
                            // text items the clipboard ends up holding only the third, as plain
                            // text.
                            manager.setPrimaryClip(
                                ClipData.newPlainText(
                                    clipDescription.label,
                                    value
                                )
                            )
                        }
                    }
                }
                android.R.id.paste
            }
        } else {
            id
        }
        return super.onTextContextMenuItem(paste)
    }
}
