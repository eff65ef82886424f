package ru.pelraro.cloud.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.PresenterFragment

/** Map with one marker at the coordinates given to newInstance. */
class MapFragment : PresenterFragment<MapFragmentPresenter>(), MapFragmentContract {

    private var mapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.map_fragment, container, false) as MapView
        mapView = view
        view.onCreate(savedInstanceState)
        view.getMapAsync { map ->
            val position = LatLng(requireArguments().getDouble(ARG_LAT), requireArguments().getDouble(ARG_LNG))
            map.addMarker(MarkerOptions().position(position))
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14f))
        }
        return view
    }

    override fun onStart() { super.onStart(); mapView?.onStart() }
    override fun onResume() { super.onResume(); mapView?.onResume() }
    override fun onPause() { mapView?.onPause(); super.onPause() }
    override fun onStop() { mapView?.onStop(); super.onStop() }
    override fun onLowMemory() { super.onLowMemory(); mapView?.onLowMemory() }

    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_LAT = "lat"
        private const val ARG_LNG = "lng"

        fun newInstance(lat: Double, lng: Double) = MapFragment().apply {
            arguments = bundleOf(ARG_LAT to lat, ARG_LNG to lng)
        }
    }
}
