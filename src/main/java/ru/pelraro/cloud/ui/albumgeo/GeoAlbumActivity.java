package ru.pelraro.cloud.ui.albumgeo;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.PresenterActivity;
import ru.pelraro.cloud.models.geo.VisitedCountry;
import ru.pelraro.cloud.models.geo.VisitedCountryContainer;
import ru.pelraro.cloud.ui.views.GenericActivityPresenter;

/**
 * The album of one visited country, opened from the visited-countries map.
 */
public class GeoAlbumActivity extends PresenterActivity<GenericActivityPresenter> {

    /**
     * Opens the screen for the country; the country, all visited countries and the source of the
     * tap travel as extras.
     */
    public static void openCountry(Fragment fragment, VisitedCountry country, VisitedCountryContainer data, String source) {
        Intent intent = new Intent(fragment.requireContext(), GeoAlbumActivity.class);
        intent.putExtra("country", country);
        intent.putExtra("countries", data);
        intent.putExtra("source", source);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_geo_activity);
    }
}
