package ru.pelraro.cloud.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet with a title, a text and up to two buttons; both buttons close the sheet. */
class InfoBottomSheetDialog : BottomSheetDialogFragment() {

    private var builder: Builder? = null

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        var title: String? = null
        var text: String? = null
        var positiveButtonText: String? = null
        var negativeButtonText: String? = null
        var onPositiveButtonClick: (() -> Unit)? = null
        var onNegativeButtonClick: (() -> Unit)? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setText(text: String) = apply { this.text = text }
        fun setPositiveButtonText(text: String) = apply { positiveButtonText = text }
        fun setNegativeButtonText(text: String) = apply { negativeButtonText = text }
        fun setOnPositiveButtonClick(action: () -> Unit) = apply { onPositiveButtonClick = action }
        fun setOnNegativeButtonClick(action: () -> Unit) = apply { onNegativeButtonClick = action }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The builder holds callbacks that do not survive recreation: a restored sheet closes.
        if (builder == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = builder
        val context = inflater.context
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        fun addText(value: String?, size: Float) {
            if (value == null) return
            root.addView(TextView(context).apply { text = value; textSize = size; setPadding(0, 0, 0, pad) })
        }
        fun addButton(label: String?, action: (() -> Unit)?) {
            if (label == null) return
            root.addView(Button(context).apply {
                text = label
                setOnClickListener {
                    action?.invoke()
                    dismissAllowingStateLoss()
                }
            })
        }
        addText(b?.title, 20f)
        addText(b?.text, 16f)
        addButton(b?.positiveButtonText, b?.onPositiveButtonClick)
        addButton(b?.negativeButtonText, b?.onNegativeButtonClick)
        return root
    }

    companion object {
        private const val TAG = "InfoBottomSheetDialog"

        fun show(fragmentManager: FragmentManager, builder: Builder) {
            InfoBottomSheetDialog().also { it.builder = builder }.show(fragmentManager, TAG)
        }
    }
}
