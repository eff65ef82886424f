/*
 * Shows a finished collage image, passed in as a Uri argument, with three actions: saving it to a
 * user-chosen document, exporting it through the view model, and handing it to the host activity.
 * onViewCreated binds the view, colors the system bars and gets the view model, then sets up the
 * theme, toolbar, progress overlay, image and buttons. Saving runs from a create-document intent
 * through saveLauncher to the view model, whose isProcessing value shows or hides the progress
 * overlay.
 */
package app.lordevio.collage.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.lordevio.collage.R
import app.lordevio.collage.databinding.CollageShareFragmentBinding
import app.lordevio.collage.di.CollageDependencies
import app.lordevio.ui.button.IconActionButton
import drawables.ButtonDrawables

open class CollageShareFragment : Fragment(R.layout.collage_share_fragment) {

    private var binding: CollageShareFragmentBinding? = null
    private var viewModel: CollageShareViewModel? = null

    /**
     * Registered at construction, as the Activity Result API requires; a cancelled picker or a
     * result without a data Uri is ignored.
     */
    private val saveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data ?: return@registerForActivityResult
            handleSavedUri(uri)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the configured toolbar style on the host activity and drops the binding so the
        // destroyed views are not held.
        activity?.let { CollageDependencies.CollageConfig.applyToolbarStyle(it) }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CollageShareFragmentBinding.bind(view)
        StatusBarController.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.collage_status_bar))
        StatusBarController.setNavigationBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.collage_navigation_bar))

        val collage = getCollageUri()
        viewModel = ViewModelProvider(this).get(CollageShareViewModel::class.java)

        // The view model gets the collage only when state is being restored; first creation skips
        // this call.
        if (savedInstanceState != null) viewModel?.setCollage(collage)

        setupTheme(binding ?: return)
        binding?.setupToolbar()
        binding?.setupProcessing(viewModel ?: return)
        binding?.setupContent(collage)
        binding?.setupButtons(collage)
    }

    private fun CollageShareFragmentBinding.setupButtons(collage: Uri) {
        // Wiring goes by view, not by name: shareText starts the save flow, copyText exports
        // through the view model and titleText forwards the collage to the activity.
        shareText.setOnClickListener(::onSaveClicked)
        copyText.setOnClickListener { onExportClicked(viewModel ?: return@setOnClickListener) }
        titleText.setOnClickListener { onShareClicked(collage) }
    }

    private fun CollageShareFragmentBinding.setupContent(collage: Uri) {
        image.setImageURI(collage)
    }

    private fun CollageShareFragmentBinding.setupToolbar() {
        toolbar.run {
            // Inside run, binding is the toolbar's own, so this hides the toolbar's redo and done
            // buttons and makes its undo button go back.
            binding.redoButton.visibility = View.GONE
            binding.doneButton.visibility = View.GONE
            binding.undoButton.setOnClickListener {
                navigateBack()
            }
            setTheme(CollageDependencies.config)
        }
    }

    /**
     * Does nothing when no config is set. Each button keeps its layout drawable unless an icon or
     * the shared button style is configured; whichever of the two is missing falls back to a
     * bundled icon or the circle shape.
     */
    private fun setupTheme(binding: CollageShareFragmentBinding) = CollageDependencies.config?.run {
        if (plusIcon != null || iconButtonStyle != null) {
            val icon = plusIcon ?: R.drawable.ic_copy
            val shapeAppearance = iconButtonStyle ?: IconActionButton.Shape2.CircleShape
            val drawable = ButtonDrawables.create(requireContext(), icon, shapeAppearance, 0)
            binding.copyText.setCompoundDrawables(null, drawable, null, null)
        }
        if (iconSize != null || iconButtonStyle != null) {
            val icon = iconSize ?: R.drawable.ic_share
            val shapeAppearance = iconButtonStyle ?: IconActionButton.Shape2.CircleShape
            val drawable = ButtonDrawables.create(requireContext(), icon, shapeAppearance, 0)
            binding.shareText.setCompoundDrawables(null, drawable, null, null)
        }
        run {
            val iconDefaultBgColor = ContextCompat.getColor(requireContext(), R.color.collage_icon_default)
            // Keep the default look unless icon, style or a non-default color is configured
            if (iconCrop == null && iconButtonStyle == null && primaryColor == iconDefaultBgColor) return@run
            // A null primary color also keeps the default. With no icon or style and primaryColor
            // equal to collage_icon_default, nothing is built; with any other color, ic_save in a
            // circle is built and that color is passed to ButtonDrawables.create.
            val color = primaryColor ?: return@run
            val icon = iconCrop ?: R.drawable.ic_save
            val shapeAppearance = iconButtonStyle ?: IconActionButton.Shape2.CircleShape
            val drawable = ButtonDrawables.create(requireContext(), icon, shapeAppearance, color)
            binding.titleText.setCompoundDrawables(null, drawable, null, null)
        }
    }

    private fun CollageShareFragmentBinding.setupProcessing(viewModel: CollageShareViewModel) {
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // cleared binding is never touched.
        viewModel.isProcessing.observe(viewLifecycleOwner) { isProcessing ->
            updateProgress(this, isProcessing)
        }
    }

    private fun updateProgress(binding: CollageShareFragmentBinding, isProcessing: Boolean) {
        binding.processingBinding.progressContainer.visibility = if (isProcessing) View.VISIBLE else View.GONE
    }

    /**
     * Throws if the collage argument is missing; newInstance always sets it.
     */
    private fun getCollageUri(): Uri = arguments?.getParcelable(EXTRA_COLLAGE)!!

    open fun navigateBack() {
        requireActivity().onBackPressed()
    }

    private fun onSaveClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        launchSaveDocument()
    }

    private fun launchSaveDocument() {
        // Asks the system picker for a new openable image document with a suggested name like
        // collage_<current millis>.jpg; the chosen Uri returns through saveLauncher.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            putExtra(
                Intent.EXTRA_TITLE,
                "collage_${System.currentTimeMillis()}.jpg"
            )
        }
        saveLauncher.launch(intent)
    }

    private fun handleSavedUri(uri: Uri) {
        viewModel?.saveDocument(requireContext(), uri)
    }

    open fun onShareClicked(collage: Uri) {
        val activity = requireActivity()
        // Hosts that do not implement CollageShareListener get no callback, so the tap does
        // nothing.
        if (activity is CollageShareListener) activity.onCollageReady(collage)
    }

    private fun onExportClicked(viewModel: CollageShareViewModel) {
        viewModel.shareCollage(requireContext())
    }

    interface CollageShareListener {
        fun onCollageReady(collage: Uri)
    }

    companion object {
        private const val EXTRA_COLLAGE = "collage"

        fun newInstance(result: Uri): Fragment = CollageShareFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_COLLAGE, result) }
        }
    }
}
