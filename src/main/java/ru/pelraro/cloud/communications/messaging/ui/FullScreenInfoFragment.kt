/*
 * Shows a full-screen message with an image, a title, text, a close button and an optional support
 * button, and reports clicks as events carrying a caller-given purpose. Purpose, descriptor and
 * noClose come from arguments built by FragmentFactory and are read lazily on first use. On
 * phones, creating the view locks the activity to portrait and remembers the previous orientation,
 * which restoreOrientation puts back on dismissal. Hosts either watch getEvents or, when noClose
 * is false, let FragmentFactory.dismiss remove the fragment.
 */
package ru.pelraro.cloud.communications.messaging.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.Serializable
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MelralorViewInfoFullscreenBinding
import ru.pelraro.cloud.utils.DeviceUtils
import ru.pelraro.cloud.utils.reportsender.ReportSender
import ru.pelraro.utils.bundleOf

public class FullScreenInfoFragment : Fragment(R.layout.melralor_view_info_fullscreen) {

    /**
     * Everything the screen shows. It is Serializable so it can travel in a Bundle or an intent,
     * which is why its texts are TextProvider values resolved against a Context only at bind time.
     */
    public data class Descriptor(
        val img: Int,
        val header: TextProvider,
        val subtitle: TextProvider,
        val button: TextProvider,
        val showSupport: Boolean
    ) : Serializable

    /**
     * Emitted on button clicks and on dismissal; purpose is passed back unchanged so a listener
     * can tell which screen fired.
     */
    public sealed class Event {
        public abstract val purpose: Serializable

        public class Support internal constructor(override val purpose: Serializable) : Event()
        public class Dismiss internal constructor(override val purpose: Serializable) : Event()
    }

    /**
     * Requested orientation of the activity before the portrait lock. It stays null on tablets,
     * where no lock happens, and before the view is created.
     */
    private var savedOrientation: Int? = null

    /**
     * Holds the latest event, so late subscribers still see it and restoreOrientation can check
     * whether Dismiss was already sent.
     */
    private val events = io.reactivex.subjects.BehaviorSubject.create<Event>()

    private val descriptorLazy = lazy { loadDescriptor() }

    private val noCloseLazy = lazy { readNoClose() }

    private val purposeLazy = lazy { readPurpose() }

    private val binding by viewBinding<MelralorViewInfoFullscreenBinding>(CreateMethod.BIND)

    private val descriptor by descriptorLazy

    private val noClose by noCloseLazy

    private val purpose by purposeLazy

    private fun loadDescriptor(): Descriptor {
        return requireArguments().getSerializable("descriptor") as Descriptor
    }

    private fun readNoClose(): Boolean {
        return requireArguments().getBoolean("noClose")
    }

    private fun readPurpose(): Serializable {
        return requireArguments().getSerializable("purpose")!!
    }

    private fun lockOrientation(savedInstanceState: Bundle?) {
        // After recreation, the saved pre-lock value wins over the current one, which is already
        // portrait. For example, an unspecified orientation saved before the first lock is still
        // what gets restored, not portrait.
        savedOrientation = savedInstanceState?.let {
            if (it.containsKey("orientation")) it.getInt("orientation")
            else requireActivity().requestedOrientation
        } ?: requireActivity().requestedOrientation

        if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun onCloseClicked(view: View) {
        events.onNext(Event.Dismiss(purpose))
        // With noClose the host decides what happens. Otherwise dismiss removes this fragment and,
        // through restoreOrientation, finds Dismiss already latest and does not send it twice.
        if (!noClose) {
            FragmentFactory.dismiss(parentFragmentManager)
        }
    }

    private fun onSupportClicked(view: View) {
        events.onNext(Event.Support(purpose))

        // The Support event is sent even when the fragment is detached; only the email step needs
        // a Context.
        val context = context ?: return
        ReportSender.sendReportEmail(
            context,
            "support@helpdesk.example",
            getString(R.string.general_error_cannot_import_file_title),
            null,
            null
        )
    }

    public fun getEvents(): io.reactivex.subjects.BehaviorSubject<Event> {
        return events
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        savedOrientation?.let { outState.putInt("orientation", it) }
    }

    public fun restoreOrientation() {
        // Ensures listeners get a Dismiss even when removal did not start from the close button.
        if (events.value !is Event.Dismiss) {
            events.onNext(Event.Dismiss(purpose))
        }

        val savedOrientation = savedOrientation ?: return
        if (activity?.requestedOrientation == null) {
            return
        }

        val oldOrientation = activity?.requestedOrientation
        if (oldOrientation != savedOrientation) {
            activity?.requestedOrientation = savedOrientation
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!DeviceUtils.isTablet(requireContext()))
            lockOrientation(savedInstanceState)

        binding.imageView.setImageResource(descriptor.img)
        binding.titleView.text = descriptor.header.resolve(requireContext())
        binding.messageView.text = descriptor.subtitle.resolve(requireContext())
        binding.primaryButton.text = descriptor.button.resolve(requireContext())

        binding.secondaryButton.visibility = if (descriptor.showSupport) View.VISIBLE else View.GONE

        binding.secondaryButton.setOnClickListener { onSupportClicked(it) }
        binding.primaryButton.setOnClickListener { onCloseClicked(it) }
    }

    public companion object FragmentFactory {
        /**
         * Used both to add and to find the fragment, so every lookup depends on this single tag.
         */
        public val fragmentTag = FullScreenInfoFragment::class.java.simpleName

        /**
         * Shared by intent extras and fragment arguments, so the activity and the fragment read
         * the same three keys.
         */
        public fun createArguments(purpose: Serializable, descriptor: Descriptor, noClose: Boolean): Bundle =
            bundleOf("purpose" to purpose, "descriptor" to descriptor, "noClose" to noClose)

        public fun newInstance(purpose: Serializable, descriptor: Descriptor, noClose: Boolean): FullScreenInfoFragment {
            return FullScreenInfoFragment().apply {
                arguments = createArguments(purpose, descriptor, noClose)
            }
        }

        /**
         * noClose defaults to false here, so the close button removes the fragment through
         * dismiss.
         */
        public fun showIn(fragmentManager: FragmentManager, @IdRes container: Int, descriptor: Descriptor, purpose: Serializable, noClose: Boolean = false): FullScreenInfoFragment {
            return newInstance(purpose, descriptor, noClose).also {
                fragmentManager.beginTransaction()
                    .replace(container, it, fragmentTag)
                    .commit()
            }
        }

        public fun findFragment(fragmentManager: FragmentManager): FullScreenInfoFragment? {
            return fragmentManager.findFragmentByTag(fragmentTag) as? FullScreenInfoFragment
        }

        /**
         * Returns false when no fragment carries the tag; otherwise it restores the orientation
         * before the removal is committed.
         */
        public fun dismiss(fragmentManager: FragmentManager): Boolean {
            val fragment = fragmentManager.findFragmentByTag(fragmentTag) as? FullScreenInfoFragment ?: return false

            fragment.restoreOrientation();

            fragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
            return true
        }
    }
}
