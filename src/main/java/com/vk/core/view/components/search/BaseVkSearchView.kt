package com.vk.core.view.components.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import accessibility.drawable.DrawableBinder
import com.vk.core.ui.R
import com.vk.core.util.ViewHelpers

/**
 * Search bar: back button, query field, voice input and a secondary action (e.g. filters).
 * Voice input shows only while enabled and the query is empty; a recognized phrase becomes the query.
 */
open class BaseVkSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val backView = icon().apply { setImageResource(R.drawable.ic_arrow_left_outline_24) }

    val editView: EditText = EditText(context).apply {
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        background = null
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }

    private val voiceView = icon().apply { setImageResource(R.drawable.legoVoiceOutline24) }
    private val secondaryView = icon().apply { visibility = GONE }

    private var voiceInputEnabled = false
    private var recognizer: SpeechRecognizer? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(backView)
        addView(editView)
        addView(voiceView)
        addView(secondaryView)
        editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = updateVoiceVisibility()
        })
        voiceView.setOnClickListener { startVoiceInput() }
        updateVoiceVisibility()
    }

    private fun icon() = ImageView(context).apply {
        val size = (48 * resources.displayMetrics.density).toInt()
        layoutParams = LayoutParams(size, size)
        scaleType = ImageView.ScaleType.CENTER
    }

    fun getQuery(): String = editView.text?.toString().orEmpty()

    fun setQuery(query: String) {
        editView.setText(query)
        editView.setSelection(editView.length())
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        backView.setOnClickListener { listener() }
    }

    fun setVoiceInputEnabled(enabled: Boolean) {
        voiceInputEnabled = enabled && SpeechRecognizer.isRecognitionAvailable(context)
        updateVoiceVisibility()
    }

    fun setSecondaryActionListener(listener: (() -> Unit)?) {
        secondaryView.setOnClickListener(listener?.let { l -> OnClickListener { l() } })
    }

    fun setSecondaryIcon(binder: DrawableBinder?) {
        if (binder == null) {
            secondaryView.setImageDrawable(null)
        } else {
            binder.applyToView(secondaryView)
        }
    }

    /** Shows or hides the secondary (filter) icon; [isActive] highlights it when filters are set. */
    fun setFilterState(isVisible: Boolean, isActive: Boolean) {
        secondaryView.visibility = if (isVisible) VISIBLE else GONE
        secondaryView.isActivated = isActive
    }

    /** Back to the idle look: no focus, no keyboard, icons for the current query. */
    fun resetState() {
        editView.clearFocus()
        hideKeyboard()
        updateVoiceVisibility()
    }

    fun hideKeyboard() = ViewHelpers.hideKeyboard(editView)

    private fun updateVoiceVisibility() {
        voiceView.visibility = if (voiceInputEnabled && getQuery().isEmpty()) VISIBLE else GONE
    }

    private fun startVoiceInput() {
        val speech = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also { recognizer = it }
        speech.setRecognitionListener(object : RecognitionListener {
            override fun onResults(results: Bundle?) {
                results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let(::setQuery)
            }
            override fun onReadyForSpeech(params: Bundle?) = Unit
            override fun onBeginningOfSpeech() = Unit
            override fun onRmsChanged(rmsdB: Float) = Unit
            override fun onBufferReceived(buffer: ByteArray?) = Unit
            override fun onEndOfSpeech() = Unit
            override fun onError(error: Int) = Unit
            override fun onPartialResults(partialResults: Bundle?) = Unit
            override fun onEvent(eventType: Int, params: Bundle?) = Unit
        })
        speech.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        )
    }

    override fun onDetachedFromWindow() {
        recognizer?.destroy()
        recognizer = null
        super.onDetachedFromWindow()
    }
}
