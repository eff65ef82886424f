/*
 * Shows a promo dialog in one of two variants, chosen by an integer that the factory methods put
 * in the arguments bundle and onCreate reads back. Variant 0 replaces the layout's image and texts
 * with PIN-specific ones, while variant 1 keeps what the layout defines. Every exit path (the
 * settings button, the dismiss button and a cancel) sends a variant-specific analytics event and
 * records in preferences that the promo was shown. The settings button also opens the settings
 * screen with a fixed action.
 */
package ru.pelraro.cloud.feature.protectionandsecurity.accesscontrol

import accesscontrol.PromoAnalytics
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.utils.Preferences

class AccessControlPromoDialog : DialogFragment() {
	/**
	 * Holds the variant. It stays 0 until onCreate reads it from the arguments, so it cannot be
	 * relied on earlier.
	 */
	private var dialogType = DIALOG_TYPE_0

	companion object Factory {

	    private const val ARG_DIALOG_TYPE = "ARG_DIALOG_TYPE"
	    private const val DIALOG_TYPE_0 = 0
	    private const val DIALOG_TYPE_1 = 1

	    /**
	     * Create the dialog through these factories, because onCreate calls requireArguments and
	     * throws if no bundle was set.
	     */
	    @JvmStatic
	    fun newType1Dialog(): AccessControlPromoDialog {
	        val bundle = Bundle()
            bundle.putInt(ARG_DIALOG_TYPE, DIALOG_TYPE_1)
	        return AccessControlPromoDialog().apply {
		        arguments = bundle
	        }
    	}

        @JvmStatic
        fun newType0Dialog(): AccessControlPromoDialog {
            val bundle = Bundle()
            bundle.putInt(ARG_DIALOG_TYPE, DIALOG_TYPE_0)
            return AccessControlPromoDialog().apply {
                arguments = bundle
            }
    	}

		// settings button
	    private fun onSettingsButtonClick(
            dialog: AccessControlPromoDialog,
		    view: View
        ) {

		    // A value other than 0 or 1 sends no analytics event, but the preference write and
		    // navigation still happen.
		    when(dialog.dialogType) {
			    DIALOG_TYPE_1 -> {PromoAnalytics.sendFingerprintPromoOpenSettings()}
			    DIALOG_TYPE_0 -> {PromoAnalytics.sendPinPromoOpenSettings()}
		    }

		    Preferences.getInstance().setShowPinInfoShowed(true)
		    val intent = Intent(dialog.activity, SettingsActivity::class.java)
		    intent.action = "ru.pelraro.cloud.ACTION_SHOW_PIN_CODE_SETTING_FRAGMENT"
			// Only variant 1 adds this boolean extra. Variant 0 sends the intent with the action
			// alone.
			if(dialog.dialogType == DIALOG_TYPE_1) {
				intent.putExtra("extras001", true)
			}
		    dialog.startActivity(intent)
		    // Calling dismiss() does not trigger onCancel, so the cancel analytics are not sent on
		    // top of the settings event.
		    dialog.dismiss()

	    }


        // dismiss button
		private fun onDismissButtonClick(
            dialog: AccessControlPromoDialog,
			view: View
        ) {

			when(dialog.dialogType) {
				DIALOG_TYPE_1 -> {PromoAnalytics.sendFingerprintPromoCancel()}
				DIALOG_TYPE_0 -> {PromoAnalytics.sendPinPromoCancel()}
			}

			Preferences.getInstance().setShowPinInfoShowed(true)
			dialog.dismiss()

		}


	}

	/**
	 * Runs when the dialog is cancelled rather than closed by a button, for example by back press
	 * or touching outside. It repeats the dismiss button's analytics and preference write.
	 */
	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
		when(dialogType) {
			DIALOG_TYPE_1 -> {PromoAnalytics.sendFingerprintPromoCancel()}
			DIALOG_TYPE_0 -> {PromoAnalytics.sendPinPromoCancel()}
		}
		Preferences.getInstance().setShowPinInfoShowed(true)
	}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
	    val arguments = requireArguments()
	    // If the key is missing, the variant falls back to 0.
	    dialogType = arguments.getInt(ARG_DIALOG_TYPE, DIALOG_TYPE_0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.dialog_access_control_promo, container, false)

	    // Variant 1 has no branch here and shows the layout's image and texts unchanged.
	    when(dialogType) {
		    DIALOG_TYPE_0 -> {
				root.findViewById<ImageView>(R.id.image).let { imageView ->
					imageView.setImageResource(R.drawable.ic_password_login)
				}

			    root.findViewById<TextView>(R.id.intro_promo).let { intro_promo ->
				    intro_promo.setText(R.string.access_control_pin_promo_title)
			    }

			    root.findViewById<TextView>(R.id.why_promo_text).let { why_promo_text ->
				    why_promo_text.setText(R.string.access_control_pin_promo_why)
			    }
		    }
	    }
	    return root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

	    view.findViewById<View>(R.id.settings_button).let { button ->
		    button.setOnClickListener { onSettingsButtonClick(this@AccessControlPromoDialog, it) }
	    }

	    view.findViewById<View>(R.id.dismiss_button).let { button ->
		    button.setOnClickListener { onDismissButtonClick(this@AccessControlPromoDialog, it) }
	    }
    }

}
