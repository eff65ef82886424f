/*
 * Shows a prompt with enable and not-now buttons over a document icon, and reports the choice
 * through one callback: true for enable, false for not now. Setting docId picks the icon, and
 * setPassportImageResource replaces it directly.
 */
package ru.pelraro.cloud.documents.ui.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import documents.DocumentViewHolder
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.databinding.DocumentAlbumActivationViewBinding

class ActivateRecognitionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached at construction, so the click handlers exist before any listener is
     * set; a click before setListener does nothing.
     */
    val binding: DocumentAlbumActivationViewBinding =
        DocumentAlbumActivationViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
            activationEnableButton.setOnClickListener { onPositiveClick(it) }
            disableNow.setOnClickListener { onNegativeClick(it) }
        }

    private var listener: ((Boolean) -> Unit)? = null

    var docId: Int = 0
        set(value) {
            field = value
            binding.image.setImageResource(DocumentViewHolder.getIconRes(value))
        }

    private fun onPositiveClick(view: View) {
        listener?.invoke(true)
    }

    private fun onNegativeClick(view: View) {
        listener?.invoke(false)
        // Only the negative path records analytics, and only after the callback has run.
        Analytics.getDocumentAnalytics().trackEmptyDocument()
    }

    fun setListener(block: (Boolean) -> Unit ) {
        listener = block
    }

    /**
     * Установить изображение паспорта
     * @param resId идентификатор ресурса изображения
     */
    fun setPassportImageResource(@DrawableRes resId: Int) {
        // Whichever runs last, this call or a docId assignment, decides the image that is shown.
        binding.image.setImageResource(resId)
    }
}
