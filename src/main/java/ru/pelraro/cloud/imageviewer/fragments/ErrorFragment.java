/*
 * Shows a full-page error inside the image viewer with the error area's button hidden. The text is
 * a string resource id read from the arguments under key b0001. It falls back to the decode-error
 * string when there are no arguments or the key is missing.
 */
package ru.pelraro.cloud.imageviewer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.ErrorAreaView;

public class ErrorFragment extends BaseViewerFragment {

    private ErrorAreaView errorAreaView;

    public ErrorFragment() {
    }

    /**
     * Arguments are stored as given; pass a Bundle holding the int resource id, or null for the
     * default message.
     */
    public static ErrorFragment newInstance(Bundle args) {
        ErrorFragment fragment = new ErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.error_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        errorAreaView = (ErrorAreaView) view.findViewById(R.id.errorArea);
        errorAreaView.getButton().setVisibility(View.GONE);
        if (getArguments() != null) {
            // -1 is the sentinel that getInt returns for an absent key, so a real resource id
            // passed here must not be -1.
            int resource = getArguments().getInt("b0001", -1);
            if (resource != -1) {
                errorAreaView.getStateText().setText(resource);
            } else {
                errorAreaView.getStateText().setText(R.string.image_viewer_page_decode_error);
            }
        } else {
            errorAreaView.getStateText().setText(R.string.image_viewer_page_decode_error);
        }
    }
}
