package com.vk.superapp.logs

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.vk.superapp.SuperappStrings

/**
 * The kit's logs screen: turns writing the kit's logs to file on or off; the logger reads the
 * setting when it starts.
 */
class LogsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)
        screen.addPreference(
            SwitchPreferenceCompat(context).apply {
                key = KEY_LOG_TO_FILE
                setDefaultValue(true)
                setTitle(SuperappStrings.logsWriteToFile)
            }
        )
        preferenceScreen = screen
    }

    private companion object {
        const val KEY_LOG_TO_FILE = "superapp_dbg_log_to_file"
    }
}
