/*
 * Gives typed access to the imageviewer_page_pdf layout, whose root is a FrameLayout. The layout
 * holds the app's CircleProgressBarNew, an included error area, a CoordinatorLayout and a PDFView.
 * bind requires all four, binds the error area through ErrorAreaImageviewerBinding, and throws
 * NullPointerException naming the first one missing. The root is also exposed as frame, so
 * getRoot() and frame are one object.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CircleProgressBarNew;

import team.vk.cloud.viewer.pdf.PDFView;

public final class ImageviewerPagePdfBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frame;

    /**
     * Found under the id pdf_coordinator, not coordinator.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final CircleProgressBarNew progressBar;

    @NonNull
    public final PDFView pdfView;

    /**
     * Holds the binding of the error_area include, so the views inside the error area are reached
     * through this object.
     */
    @NonNull
    public final ErrorAreaImageviewerBinding errorArea;

    /**
     * The parameter order (root, progress bar, error area, frame, coordinator, PDF view) differs
     * from the field order, so any call must follow the parameters.
     */
    private ImageviewerPagePdfBinding(@NonNull FrameLayout rootView,
                                      @NonNull CircleProgressBarNew progressBar,
                                      @NonNull ErrorAreaImageviewerBinding errorArea,
                                      @NonNull FrameLayout frame,
                                      @NonNull CoordinatorLayout coordinator,
                                      @NonNull PDFView pdfView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.errorArea = errorArea;
        this.frame = frame;
        this.coordinator = coordinator;
        this.pdfView = pdfView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageviewerPagePdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageviewerPagePdfBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.imageviewer_page_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageviewerPagePdfBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId:
        {
            // The checks run in this order: progress_bar, error_area, pdf_coordinator, pdf_view. A
            // missing progress bar is reported ahead of every other gap.
            id = R.id.progress_bar;
            CircleProgressBarNew progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.error_area;
                View errorArea = ViewBindings.findChildViewById(rootView, id);
                if (errorArea != null) {
                    // The error area is bound as soon as it is found, before the coordinator and
                    // PDF view are checked. Whatever that nested bind requires is checked at this
                    // point.
                    ErrorAreaImageviewerBinding binding_errorArea = ErrorAreaImageviewerBinding.bind(errorArea);

                    // This cast falls between the lookups. A root of another type throws
                    // ClassCastException after the error area is bound but before pdf_coordinator
                    // is checked.
                    FrameLayout frame = (FrameLayout) rootView;

                    id = R.id.pdf_coordinator;
                    CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
                    if (coordinator != null) {
                        // The last required lookup. Once it passes, no check is left and
                        // construction cannot fail.
                        id = R.id.pdf_view;
                        PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
                        if (pdfView != null) {
                            // frame is passed as both rootView and frame, so the two fields hold
                            // the same view.
                            return new ImageviewerPagePdfBinding(frame, progressBar, binding_errorArea,
                                    frame, coordinator, pdfView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
