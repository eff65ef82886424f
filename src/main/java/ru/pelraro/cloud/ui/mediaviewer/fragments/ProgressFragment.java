/*
 * Placeholder viewer page that only inflates the progress layout. It extends OrientationFragment
 * directly instead of the state-driven base, so it takes no part in the page-selection tracking or
 * control handling that the other pages use.
 */
package ru.pelraro.cloud.ui.mediaviewer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.OrientationFragment;

public class ProgressFragment extends OrientationFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.imageviewer_page_progress, container, false);
    }

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("EXTRA_PAGE_ID");
        }
    }
}
