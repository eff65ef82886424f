package ru.pelraro.cloud.ui.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.PresenterActivity

/** Shows a photo's geotag on a full-screen map. */
class MapActivity : PresenterActivity<MapScreen>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MapFragment.newInstance(
                    intent.getDoubleExtra(EXTRA_LAT, 0.0), intent.getDoubleExtra(EXTRA_LNG, 0.0)))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_LAT = "lat"
        private const val EXTRA_LNG = "lng"

        @JvmStatic
        fun start(context: Context?, lat: Double, lng: Double) {
            context ?: return
            context.startActivity(Intent(context, MapActivity::class.java)
                .putExtra(EXTRA_LAT, lat).putExtra(EXTRA_LNG, lng))
        }
    }
}
