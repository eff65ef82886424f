/*
 * Shows a photo grid screen whose texts come from a descriptor serialized into the fragment's
 * arguments. The subtitle ends in a clickable link that logs an analytics event and opens the
 * tariffs screen. The main button logs a close event and finishes the host activity. Both events
 * report the same source and position taken from the arguments. `thumbBind` must be assigned
 * before the view is created.
 */
package ru.pelraro.cloud.communications.gridscreen

import analytics.AnalyticsTracker
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.communications.messaging.MessageExtras
import ru.pelraro.cloud.communications.tariffscreen.TariffsActivity
import ru.pelraro.cloud.databinding.MelralorFragmentPhotoGridBinding
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind

class PhotoGridFragment : BaseFragment(R.layout.melralor_fragment_photo_grid) {

    private val binding by viewBinding<MelralorFragmentPhotoGridBinding>(CreateMethod.BIND)
    /**
     * Built lazily on first access in onViewCreated, so the arguments are read once. It throws if
     * the arguments are missing, the descriptor entry is absent or of another type, or no source
     * is stored.
     */
    private val descriptor by lazy { createDescriptor() }

    private fun createDescriptor(): GridScreenState {
        val arguments = requireArguments()
        return GridScreenState(
            arguments.getSerializable(ScreenArgs.descriptorKey()) as ScreenDescriptionDto,
            MessageExtras.sourceFrom(arguments)!!,
            MessageExtras.positionFrom(arguments),
        )
    }

    /**
     * If this is not set before onViewCreated, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var thumbBind: ThumbBind

    /**
     * For "Terms" the text becomes 8 characters: the click and no-underline spans cover 0..8, and
     * the icon covers only the last space at 7..8.
     */
    private fun buildLinkText(click: ClickableSpan, linkText: String): Spannable {
        // Trailing non-breaking spaces leave room for the icon drawn over the last character
        return SpannableString.valueOf("$linkText\u00A0\u00A0\u00A0").apply {
            setSpan(click, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(TextConfig.UnUnderlineSpan(), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(
                IconSpan(requireContext(), R.drawable.ic_copyright_symbol),
                length - 1,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            // Without LinkMovementMethod the ClickableSpan would not receive taps; this is set
            // each time the text is built.
            binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.photoGrid.adapter = binding.photoGrid.PhotoAdapter(
            PhotoGridRecycler.ImageLoader(
                requireContext(),
                thumbBind,
            ),
        )
        binding.titleView.text = descriptor.gridTitle()
        binding.footerView.text = descriptor.footerText()
        binding.button.text = descriptor.buttonText()

        val tariffsClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AnalyticsTracker.trackTariffsOpen(
                    descriptor.source(),
                    descriptor.position(),
                )
                TariffsActivity.start(
                    requireActivity(),
                    descriptor.tariffsParams(),
                    "NULL_MESSAGE",
                    descriptor.source(),
                    descriptor.position(),
                )
            }
        }

        binding.button.setOnClickListener {
            onCloseClicked(it)
        }

        binding.subtitleView.text = buildLinkText(tariffsClick, descriptor.copyrightText())
    }

    /**
     * If the fragment is detached, activity is null and only the close event is logged.
     */
    private fun onCloseClicked(view: View) {
        AnalyticsTracker.trackClose(
            descriptor.source(),
            descriptor.position(),
        )
        activity?.finish()
    }
}
