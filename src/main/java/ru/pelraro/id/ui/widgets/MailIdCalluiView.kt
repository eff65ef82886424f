/*
 * Builds a row of one-digit input fields whose count comes from the default locale's example phone
 * number, formatted internationally. Setting numbers builds the fields and gives each a digit key
 * listener and a text watcher. Together these move focus between neighbouring fields, through a
 * map from index to field. code joins the non-blank fields. Each text change reports code to the
 * change listener, and the IME send action on the first field reports it to the submit listener.
 */
package ru.pelraro.id.ui.widgets

import app.res.ids2.Defaults
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIdConstants
import app.res.ids2.StyleableConstants

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.google.i18n.phonenumbers.PhoneNumberUtil

import java.util.Locale

import kotlin.math.abs

class MailIdCalluiView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=Defaults.mailIdCalluiViewStyle
):FrameLayout(context, attrs, defStyleAttr){
    private val numberContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(ResourceIdConstants.numberContainer)
    }
    private val placeholderLabel: TextView by lazy {
        findViewById<TextView>(ResourceIdConstants.placeholderLabel)
    }
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    var digitDistance = 10
    lateinit var placeholder:String
    init{
        val typed = context.obtainStyledAttributes(attrs, StyleableConstants.mailIdCalluiViewAttrs,
            defStyleAttr, 0)
        // Default sizes are in pixels: 20 px text and 10 px digit spacing when the attributes are
        // absent.
        val labelSize = typed.getDimension(StyleableConstants.mailIdCalluiViewTextSize, 20f)
        val labelColor = typed.getColor(StyleableConstants.mailIdCalluiViewTextColor, Color.BLACK)
        digitDistance =typed.getDimensionPixelSize(StyleableConstants.mailIdCalluiViewDigitDistance, 10)
        placeholder = phoneNumberUtil.format(phoneNumberUtil.getExampleNumber(Locale.getDefault().country),
            PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        typed.recycle()
        LayoutInflater.from(context).inflate(LayoutIds.mailIdCalluiView, this, true)
        placeholderLabel.text = "XXX)"
        placeholderLabel.setTextColor(labelColor)
        placeholderLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize)
    }

    /**
     * The loop counts from the start how many characters come before the (value+1)-th digit, and
     * that count plus one is then taken from the end of placeholder. For example, with "12345" and
     * value 3, end becomes 2, the tail "345" is taken, and three "X" fields are built. If the
     * (value+1)-th digit is never reached, the whole placeholder is used.
     */
    var numbers:Int = 0
        set(value) {
            field = value
            placeholder.trim().let{phone ->
                var digits = 0
                var end = 0
                for ((idx, c) in phone.withIndex()){
                    if (Character.isDigit(c)) digits++
                    if (digits >= value+1) break;
                    end = idx
                }
                placeholder.substring(placeholder.length-end-1, placeholder.length)
            }.filter { Character.isDigit(it) }.asIterable().joinToString("") { if (it.isDigit()) "X" else it.toString() }.let{ digitsText ->

                val digits = LinkedHashMap<Int, View>()
                val labelMetric = placeholderLabel.paint.fontMetrics
                val labelHeight = abs(labelMetric.descent)+ abs(labelMetric.top)
                digitsText.mapIndexed { i, c ->
                    SingleDigitEditText(context, placeholderLabel.textSize, placeholderLabel.textColors, placeholderLabel.typeface)
                        .also { et ->
                            et.hint = c.toString()
                            et.tag = i
                            et.keyListener = object : DigitsKeyListener() {
                                override fun onKeyDown(view: View?, content: Editable?, keyCode: Int, event: KeyEvent?): Boolean {
                                    // A DELETE, LEFT, RIGHT
                                    return listOf(67, 21, 22)
                                        .contains(keyCode).let { special ->
                                            if (special){
                                                // Delete and left move focus to the previous field,
                                                // and right moves it to the next. The key is then
                                                // applied by the default handler to this field's own
                                                // content, so a delete still erases here after focus
                                                // leaves.
                                                moveFocus(i, digitsText, digits, keyCode == 22)
                                                return super.onKeyDown(view, content, keyCode, event)
                                            }
                                            (et.text.toString().length==1).let{isDigit ->
                                                super.onKeyDown(view, content, keyCode, event).also { res ->
                                                    if (res && isDigit){
                                                        ((moveFocus(i, digitsText, digits, true) ?: view) as EditText).also { edit ->
                                                            if (edit.text.isNullOrBlank()){
                                                                if ((view as EditText).selectionStart==1){
                                                                    edit.onKeyDown(keyCode, event)
                                                                    return res
                                                                }
                                                            }
                                                            content?.clear()
                                                            onKeyDown(view, content, keyCode, event)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                }
                            }
                            et.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                }

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                                }

                                override fun afterTextChanged(e: Editable?) {
                                    // Focus moves forward only when the field holds exactly one
                                    // character, and every change, deletions included, reports the
                                    // current code.
                                    advanceFocus(e, i, digitsText, digits)
                                    codeChangeListener?.invoke(code)
                                }

                            })
                            // Fields are keyed by their index, the same value as their tag, so the
                            // focus helpers can find neighbours by index ± 1.
                            digits.put(i, et)
                        }
                }.also { inputs ->
                    inputs.forEach {
                        // Each field is 0.68 times the label's line height wide, where height is
                        // |descent| + |top| of its font metrics. For example, 50 px of height
                        // gives 34 px of width. Half of digitDistance on each side puts
                        // digitDistance between neighbours.
                        it.layoutParams = LinearLayout.LayoutParams((labelHeight * 0.68).toInt(), labelHeight.toInt()).apply {
                            setMargins(digitDistance / 2, 0, digitDistance / 2, 0)
                        }
                        numberContainer.addView(it)
                    }
                }
            }
            // Only the first field gets the send action. first() throws NoSuchElementException if
            // the container holds no EditText.
            numberContainer.children.filterIsInstance<EditText>().first().also { et ->
                et.imeOptions = EditorInfo.IME_ACTION_SEND
                et.setOnEditorActionListener { _, actionId, _ ->

                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        submitListener?.invoke(code)
                        return@setOnEditorActionListener true
                    }
                    false
                }
            }
        }

    private var codeChangeListener:((String)->Unit)? = null
    private var submitListener:((String)->Unit)? = null

    val code: String
        get() = collectCode()

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return numberContainer.requestFocus()
    }

    fun setCodeChangeListener(func:(String)->Unit){
        this.codeChangeListener = func
    }

    fun setSubmitListener(func:(String)->Unit){
        this.submitListener = func
    }

    /**
     * Blank fields are skipped, not kept as gaps, so fields "1", "", "3" give "13".
     */
    private fun collectCode():String{
        return numberContainer.children.filterIsInstance<EditText>()
            .filter{!it.text.toString().isNullOrBlank()}
            .joinToString("") {
                it.text.toString()
            }
    }

    /**
     * Returns true when focus stays. The cursor of the current field is reset to 0 before the next
     * one takes focus, and the last field (next equal to hint.length) keeps focus.
     */
    private fun advanceFocus(text: Editable?, idx: Int, hint:String, digits: Map<Int, View>):Boolean{
        if ((text?.length?:-1)!=1) return true
        val next = idx + 1
        if (!(next < hint.length && next >= 0)) return true
        (digits.get(idx) as EditText).apply {
            this.setSelection(0)
        }
        digits[next]?.requestFocus()
        return false
    }

    /**
     * Moving back puts the cursor after the digit, at 1, so a following delete removes it; moving
     * forward puts it before, at 0. Returns the target field, or null past either end.
     */
    private fun moveFocus(idx:Int, hint:String, digits: Map<Int, View>, forward:Boolean):View?{
        val next = if (!forward)idx-1 else idx + 1
        if (next < hint.length && next >= 0) {
            digits[next]?.apply {
                requestFocus()
                (this as EditText).apply {
                    setSelection(if (!forward) 1 else 0)
                }
            }
            return digits[next]
        }
        return null
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        numberContainer.children.forEach{child->
            child.isEnabled = enabled
        }
    }
    /**
     * Characters fill the fields in order, and extra characters beyond the number of children are
     * dropped by zip. Each setText fires afterTextChanged, so focus advances and the change
     * listener runs once per character.
     */
    fun setCode(value:String){
        numberContainer.children.take(value.length).zip(value.asSequence()).forEach{
            (it.first as EditText).let { edit ->
                edit.setText(it.second.toString())
                edit.setSelection(1)
            }
        }
    }
}
