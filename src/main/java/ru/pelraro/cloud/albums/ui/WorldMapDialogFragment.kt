package ru.pelraro.cloud.albums.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.WorldMapFragmentBinding

/**
 * Full-screen world map of the countries the user's photos come from (the map and its share
 * sheet live in the layout). The toolbar's navigation button closes it.
 */
class WorldMapDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullscreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WorldMapFragmentBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        return binding.root
    }
}
