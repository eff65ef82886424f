/*
 * Shows a bottom sheet that hosts a MountPointView for a named mount point and hands the view's
 * string results back to the host. show packs the name and optional string parameters into the
 * fragment arguments. onCreateView reads them back, builds the view, and wires its back action to
 * dismiss and its result to the listener found in onAttach.
 */
package app.synolio.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import styles.CtaDialogStyles
import ru.pelraro.synolio.runtime.ui.MountPointView

/**
 * Synolio DialogHelper
 *
 * Bottom sheet, показывающий Synolio mount point
 */
class DialogHelper : BottomSheetDialogFragment() {

    /**
     * Set in onAttach and cleared in onDetach. While it is null, results coming from the view are
     * dropped.
     */
    private var resultListener: ResultListener? = null

    override fun getTheme(): Int {
        return CtaDialogStyles.bottomSheetTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred, and the host context is checked only when the parent
        // does not implement ResultListener.
        resultListener = parentFragment as? ResultListener
            ?: context as? ResultListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The data travels in arguments rather than fields, so a sheet that the FragmentManager
        // recreates still finds it. Without a name the view cannot be built, and creation fails
        // with an exception.
        val mountPoint = arguments?.getString(ARG_MOUNT_POINT)
            ?: throw IllegalArgumentException("Cannot start Synolio moint point without defined name")

        // Rebuilds the map from the nested Bundle and skips keys whose value is not a String. When
        // show was given null params, this stays null.
        val params = arguments?.getBundle(ARG_PARAMS)?.let { bundle ->
            bundle.keySet()
                .mapNotNull { key ->
                    bundle.getString(key)?.let { key to it }
                }
                .toMap()
        }

        return MountPointView(inflater.context).apply {
            setMountPointProperties(mountPoint, params)
            onGoBack = {
                dismiss()
            }
            onResult = { result ->
                resultListener?.onMountResult(result)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        resultListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the sheet size itself to its content height while spanning the full width.
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun interface ResultListener {

        fun onMountResult(value: String)
    }

    companion object {
        private const val TAG: String = "SynolioBottomSheetDialog"

        private const val ARG_MOUNT_POINT: String = "mountPoint"
        private const val ARG_PARAMS: String = "params"

        /**
         * Synolio DialogHelper.show
         *
         * Метод для создания и открытия [DialogHelper]
         * @param fragmentManager Передавать [FragmentManager] на котором вызываеться [DialogHelper]
         * @param mountPoint Название mount point
         * @param params Параметры mount point
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, mountPoint: String, params: Map<String, String>? = null) {
            val bottomSheetDialogFragment = DialogHelper().apply {
                // Each map entry is copied into a nested Bundle with putString, which is the form
                // onCreateView reads back.
                arguments = bundleOf(
                    ARG_MOUNT_POINT to mountPoint,
                    ARG_PARAMS to params?.let { map ->
                        Bundle().also { bundle ->
                            map.forEach { bundle.putString(it.key, it.value) }
                        }
                    }
                )
            }
            bottomSheetDialogFragment.show(fragmentManager, TAG)
        }
    }
}
