package com.vk.core.view

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A clickable link in text: a click goes to [handleLinkClick], which tells the listener. */
open class LinkSpan(
    private val link: String?,
    private val linkClickListener: LinkClickListener,
) : ClickableSpan() {

    fun interface LinkClickListener {
        fun onLinkClick(link: String?)
    }

    fun getLink(): String? = link

    fun getLinkClickListener(): LinkClickListener = linkClickListener

    override fun onClick(widget: View) = handleLinkClick(widget.context)

    open fun handleLinkClick(context: Context?) = onLinkClicked(context)

    open fun onLinkClicked(context: Context?) = linkClickListener.onLinkClick(link)

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
