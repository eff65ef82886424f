/*
 * Wraps an inflated profile form and configures its first name, last name and birthday fields
 * once, on construction: input ids, text styles, keyboard types, margins, end-button icons and
 * group header layout. Kotlin runs the property initializers above the init block first, so every
 * field and input is looked up before it is configured. The end button on each name field clears
 * that field's text. The birthday end button is context-dependent: with text it calls
 * onBirthdayClearClick, and when empty it calls onCalendarClick. Callers then use the getters to
 * read the fields and their EditTexts, and to toggle birthday visibility.
 */
package com.vk.auth.entername

import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import authviews.ViewIds
import com.vk.auth.ui.PlaceholderDrawables
import com.vk.core.extensions.getDrawableCompat
import ui.common.resolveResId
import com.vk.core.extensions.withTint
import com.vk.core.view.components.formitem.VkFormField
import com.vk.core.view.components.formitem.VkInputSelect
import formviews.FormFieldIds
import icons.IconResources
import app.resids.ResourceIds
import theme.ThemeColors

internal class EnterProfileFormHolder(
    root: View,
    private val onCalendarClick: () -> Unit,
    private val onBirthdayClearClick: () -> Unit,
) {

    private val context = root.context
    private val firstNameField: VkFormField = root.findViewById(ViewIds.firstNameField)
    private val lastNameField: VkFormField = root.findViewById(ViewIds.lastNameField)
    private val birthdayField: VkFormField = root.findViewById(ViewIds.birthdayField)
    private val firstNameInput: VkInputSelect = root.findViewById(ViewIds.firstNameInput)
    private val lastNameInput: VkInputSelect = root.findViewById(ViewIds.lastNameInput)
    private val birthdayInput: VkInputSelect = root.findViewById(ViewIds.birthdayInput)

    /**
     * Both icons are created lazily on first use. This one is null when the calendar drawable
     * cannot be loaded, and then the empty birthday field gets no icon.
     */
    private val activeIconDrawable: Drawable? by lazy { createActiveIcon() }
    private val filledIconDrawable: Drawable by lazy { createDefaultIcon() }

    fun getFirstNameField(): VkFormField = firstNameField
    fun getLastNameField(): VkFormField = lastNameField
    fun getBirthdayField(): VkFormField = birthdayField

    fun getFirstNameEditText(): EditText = firstNameInput.editText
    fun getLastNameEditText(): EditText = lastNameInput.editText
    fun getBirthdayEditText(): EditText = birthdayInput.editText

    fun setBirthdayVisible(visible: Boolean) {
        birthdayField.visibility = if (visible) View.VISIBLE else View.GONE
    }

    init {
        setupInputSelect(firstNameInput, ViewIds.firstNameEditText, ResourceIds.nameTextStyle)
        setupInputSelect(lastNameInput, ViewIds.lastNameEditText, ResourceIds.nameTextStyle)
        setupInputSelect(birthdayInput, ViewIds.birthdayEditText, ResourceIds.birthdayTextStyle)
        // Name inputs capitalise each word. The birthday input asks for a date keyboard variation.
        firstNameInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        lastNameInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        birthdayInput.setInputType(InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE)

        firstNameField.findViewById<View?>(FormFieldIds.inputContainer)?.apply {
            // The cast throws ClassCastException unless the container sits in a parent that gives
            // it margin layout params.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
            }
        }
        lastNameField.findViewById<View?>(FormFieldIds.inputContainer)?.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
            }
        }

        setupActiveField(firstNameField, ::clearFirstName)
        setupActiveField(lastNameField, ::clearLastName)

        setupBirthdayField()

        // A group whose id is not found is skipped. A group without a header only has its
        // background removed.
        listOf(ViewIds.firstFormGroup, ViewIds.secondFormGroup).forEach { groupId ->
            val group = root.findViewById<View?>(groupId) ?: return@forEach
            group.background = null
            val content = group.findViewById<View>(FormFieldIds.header) ?: return@forEach
            content.findViewById<TextView?>(FormFieldIds.headerTitle)?.let {
                TextViewCompat.setTextAppearance(it, context.resolveResId(ResourceIds.headerTextStyle))
            }
            // This cast requires the header to be a direct child of a LinearLayout. Setting weight
            // to 0 and wrapping content stops the header from stretching.
            content.layoutParams = (content.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 0f
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        // Starts the birthday input empty.
        birthdayInput.setText("")
    }

    private fun setupActiveField(field: VkFormField, onClearClick: () -> Unit) {
        field.setActiveInputIconDrawable(PlaceholderDrawables.createPlaceholder(context))
        field.setOnActiveEndButtonClickListener {
            onClearClick()
        }
    }

    private fun setupBirthdayField() {
        birthdayField.setActiveInputIconDrawable(activeIconDrawable)
        birthdayField.setOnActiveEndButtonClickListener {
            onBirthdayEndButtonClick()
        }
        // After this reassignment, lookups on this field by the generic end-button id no longer
        // find the button.
        birthdayField.findViewById<View?>(FormFieldIds.activeEndButton)?.id = ViewIds.birthdayEndButton
        // Shows the clear icon once a date is entered, the calendar icon otherwise
        birthdayField.setShowActiveInputIconCondition { formField, _ ->
            formField.setActiveInputIconDrawable(
                if (birthdayInput.getTextLength() > 0) filledIconDrawable else activeIconDrawable
            )
            // Always returning true keeps the end icon visible in both states; only its drawable
            // changes.
            return@setShowActiveInputIconCondition true
        }
    }

    /**
     * The style id is passed through context.resolveResId and applied as the text appearance,
     * despite the parameter's name.
     */
    private fun setupInputSelect(
        input: VkInputSelect,
        editTextId: Int,
        cursorDrawableId: Int,
    ) {
        input.editText.id = editTextId
        TextViewCompat.setTextAppearance(input.editText, context.resolveResId(cursorDrawableId))
        input.editText.setIncludeFontPadding(false)
        input.setHintTextColor(ThemeColors.resolveColor(context, ResourceIds.hintTextColor))
        input.setKeepPlaceholderOnFocus(true)
        // The input's activated state mirrors its focus.
        input.setOnFocusChangeListener { _, hasFocus ->
            input.isActivated = hasFocus
        }
    }

    private fun clearFirstName() {
        firstNameInput.setText("")
    }

    private fun clearLastName() {
        lastNameInput.setText("")
    }

    /**
     * For example, "01.02.2000" has length 10, so the click clears the date; an empty input opens
     * the calendar instead.
     */
    private fun onBirthdayEndButtonClick() {
        if (birthdayInput.getTextLength() > 0) {
            onBirthdayClearClick.invoke()
        } else {
            onCalendarClick.invoke()
        }
    }

    private fun createDefaultIcon(): Drawable {
        return PlaceholderDrawables.createPlaceholder(context)
    }

    private fun createActiveIcon(): Drawable? {
        val iconDrawable = context.getDrawableCompat(IconResources.calendarIcon)
        return iconDrawable?.withTint(
            ThemeColors.resolveColor(context, ResourceIds.iconTintColor),
        )
    }
}
