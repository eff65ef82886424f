package com.vk.auth.ui

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.core.extensions.textChanges
import com.vk.rx.RxEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Phone input of the sign-in screens: the selected country's code (a click opens the country
 * choice), the number without the code, and an error text below.
 */
class VkAuthPhoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val countryView = TextView(context)
    private val phoneView = EditText(context).apply { inputType = InputType.TYPE_CLASS_PHONE }
    private val errorView = TextView(context).apply {
        setTextColor(Color.RED)
        visibility = GONE
    }
    private val countrySelections = PublishSubject.create<Country>()

    var country: Country = Country.getDefaultCountry()
        private set

    /** The typed number, digits only, without the country code. */
    val phoneWithoutCode: String
        get() = phoneView.text.filter { it.isDigit() }.toString()

    init {
        orientation = VERTICAL
        val row = LinearLayout(context)
        row.addView(countryView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        row.addView(phoneView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        showCountry()
    }

    fun getPhoneWithCode(): String = country.phoneCode + phoneWithoutCode

    fun selectCountry(country: Country) {
        this.country = country
        showCountry()
        countrySelections.onNext(country)
    }

    fun countryChanges(): Observable<Country> = countrySelections

    fun phoneChanges(): Observable<RxEvent> = phoneView.textChanges().map { it }

    /** Puts [phone] into the input; [moveCursorToEnd] places the cursor after it. */
    fun fillPhone(phone: String, moveCursorToEnd: Boolean) {
        phoneView.setText(phone)
        if (moveCursorToEnd) phoneView.setSelection(phoneView.text.length)
    }

    fun clearPhone() {
        phoneView.text = null
    }

    fun addTextWatcher(watcher: TextWatcher) = phoneView.addTextChangedListener(watcher)

    fun removeTextWatcher(watcher: TextWatcher) = phoneView.removeTextChangedListener(watcher)

    fun setChooseCountryClickListener(listener: () -> Unit) {
        countryView.setOnClickListener { listener() }
    }

    fun setChooseCountryEnable(isEnabled: Boolean) {
        countryView.isEnabled = isEnabled
    }

    fun setHideCountryField(hide: Boolean) {
        countryView.visibility = if (hide) GONE else VISIBLE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        phoneView.isEnabled = enabled
        countryView.isEnabled = enabled
    }

    fun showErrorText(text: String) {
        errorView.text = text
        errorView.visibility = VISIBLE
    }

    fun hideErrorText() {
        errorView.visibility = GONE
    }

    fun showErrorBackground() {
        phoneView.setBackgroundColor(ERROR_BACKGROUND)
    }

    fun hideErrorBackground() {
        phoneView.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun showCountry() {
        countryView.text = "+" + country.phoneCode
    }

    private companion object {
        val ERROR_BACKGROUND = Color.argb(0x1F, 0xFF, 0x00, 0x00)
    }
}
