/*
 * A composite email field that pairs a typed local part with a domain suffix picked from a popup
 * list, or lets the user type the whole address. Three flags drive it: selectedSuffix holds the
 * current suffix, suffixHidden marks that the "other domain" entry was chosen, and domainTyped
 * marks that the text itself contains '@'. Text changes, popup clicks and setEmail each update
 * these flags, then call updateSuffixViews to sync the suffix label and dropdown icon. fullEmail
 * combines the text and the flags, and it is pushed to the listener after text changes and popup
 * picks.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.fragment.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.vk.core.extensions.doOnTextChange
import g8.R_drawable
import emailforwarding.R

class EmailInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun interface EmailChangeListener {
        fun onEmailChanged(email: String)
    }

    // The last entry stands for "any other domain" typed by the user
    private val domainSuffixes = listOf(
        "@pelraro.ru",
        "@internet.ru",
        "@bk.ru",
        "@inbox.ru",
        "@list.ru",
        "@xmail.ru",
        context.getString(R.string.email_input_other_domain)
    )

    /**
     * Starts as the first list entry, so a fresh field shows that suffix until the user picks
     * another or types '@'.
     */
    private var selectedSuffix = domainSuffixes.first()
    private var suffixHidden = false
    private var domainTyped = false

    private val emailEdit: EditText
    private val suffixView: TextView
    private val dropdownIcon: ImageView
    private val dropdownAnchor: View

    private var domainPopup: PopupWindow? = null

    private var emailChangeListener: EmailChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_email_input, this, true)

        emailEdit = findViewById(R.id.email_input_edit)
        suffixView = findViewById(R.id.email_input_suffix)
        dropdownIcon = findViewById(R.id.email_input_dropdown_icon)
        dropdownAnchor = findViewById(R.id.email_input_dropdown)

        if (!isInEditMode) {
            createDomainPopup()
            bindTextChanges()
            setupDropdownClick()
            updateSuffixViews()
        }
    }

    private fun bindTextChanges() {
        emailEdit.doOnTextChange {
            val text = it.toString()
            when {
                // Runs only on the first transition to a typed '@': the user's own domain replaces
                // the fixed suffix, so the suffix is blanked and hidden while the domain is typed.
                text.contains('@') && !domainTyped -> {
                    domainTyped = true
                    selectedSuffix = ""
                    updateSuffixViews()
                }
                // Deleting the last '@' restores the first suffix, unless the user had chosen
                // "other domain", in which case the suffix stays blank.
                !text.contains('@') && domainTyped -> {
                    domainTyped = false
                    if (!suffixHidden) selectedSuffix = domainSuffixes.first()
                    updateSuffixViews()
                }
            }

            // Fires on every text change, including ones caused by setText in setEmail or in the
            // popup click handler.
            emailChangeListener?.onEmailChanged(fullEmail)
        }
    }

    private fun setupDropdownClick() {
        dropdownAnchor.setOnClickListener {
            domainPopup?.apply {
                // The width is set after showing and then update() is called, so the popup matches
                // this view's measured width.
                showAsDropDown(this@EmailInputView, 0, 0)
                width = this@EmailInputView.width
                update()
            }
        }
    }

    private fun createDomainPopup() {
        val adapter = ArrayAdapter(
            context,
            android.R.layout.simple_list_item_1,
            domainSuffixes
        )

        val listView = ListView(context).apply {
            this.adapter = adapter
            setOnItemClickListener { _, _, position, _ ->
                if (position == domainSuffixes.lastIndex) {
                    selectedSuffix = ""
                    suffixHidden = true
                    domainTyped = false
                } else {
                    selectedSuffix = domainSuffixes[position]
                    suffixHidden = false
                    domainTyped = false
                    // Cuts any typed "@domain" from the text, so "ivan@x" becomes "ivan" and the
                    // chosen suffix is not appended after a second domain.
                    val text = emailEdit.text.toString()
                    text.indexOf('@').takeIf { it != -1 }
                        ?.let { emailEdit.setText(text.substring(0, it)) }
                }
                updateSuffixViews()
                emailChangeListener?.onEmailChanged(fullEmail)
                domainPopup?.dismiss()
            }
        }

        domainPopup = PopupWindow(
            listView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
            // Being focusable and outside-touchable lets a touch outside the list dismiss the
            // popup.
            isFocusable = true
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    android.R.drawable.dialog_holo_light_frame
                )
            )
        }
    }

    private fun updateSuffixViews() {
        // For example, with suffixHidden true and domainTyped false, the label stays visible but
        // empty. With a list suffix and no '@' typed, it shows that suffix.
        when {
            suffixHidden -> {
                if (domainTyped) {
                    suffixView.isVisible = false
                } else {
                    suffixView.text = ""
                    suffixView.isVisible = true
                }
            }
            else -> {
                suffixView.text = selectedSuffix
                suffixView.isVisible = !domainTyped
            }
        }

        dropdownIcon.isVisible = !domainTyped
    }

    val fullEmail: String
        get() {
            val email = emailEdit.text.toString()

            return when {
                domainTyped -> email
                suffixHidden && selectedSuffix.isEmpty() -> email
                email.isNotEmpty() -> email + selectedSuffix
                else -> ""
            }
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the listener so a detached view no longer calls back into its owner. It must be
        // set again after reattaching.
        emailChangeListener = null
    }

    fun setEmail(email: String)  {
        if (email.contains('@')) {
            // limit = 2 keeps any further '@' inside the suffix, so that address is treated as not
            // in the list.
            val(num, suffix) = email.split('@', limit = 2)
            val suffixWithAt = "@$suffix"
            if (suffixWithAt in domainSuffixes) {
                emailEdit.setText(num)
                selectedSuffix = "@$suffix"
                suffixHidden = false
                domainTyped = false
            }
            else {
                emailEdit.setText(email)
                selectedSuffix = ""
                suffixHidden = true
                domainTyped = true
            }
        } else {
            // Without '@', only the text changes and the current suffix flags are kept.
            emailEdit.setText(email)
        }
        updateSuffixViews()
    }

    /**
     * The child views are toggled as well, because disabling only the container would still leave
     * them interactive.
     */
    override fun setEnabled(enabled: Boolean) {
        emailEdit.isEnabled = enabled
        dropdownAnchor.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setErrorState(isInErrorState: Boolean) {
        if (isInErrorState) {
            setBackgroundResource(R_drawable.bg_email_input_error)
        }
        else {
            setBackgroundResource(R_drawable.bg_email_input)
        }
    }

    fun setOnEmailChangeListener(listener: EmailChangeListener) {
        this.emailChangeListener = listener
    }
}
