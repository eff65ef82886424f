/*
 * Fragment that only shows the deeplink_splash_fragment layout. The layout is inflated with
 * attachToRoot false, because the fragment manager adds the returned view to the container itself.
 */
package ru.pelraro.cloud.ui.deeplink;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.OrientationFragment;

public class DeepLinkSplashFragment  extends OrientationFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deeplink_splash_fragment, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting a listener, even one that does nothing, makes the root view clickable. Taps on
        // it are therefore consumed here instead of reaching views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
