/*
 * Wraps the view tree of the imageviewer_page_properties layout, whose root is a LinearLayout,
 * exposing four included sub-layouts and one ConstraintLayout as typed fields. Both inflate
 * overloads end in bind, which looks up each required child by id and binds each included child
 * through that layout's own binding class. It returns an instance only when every child is
 * present; otherwise it throws, naming the first missing id. Fields are final, so a binding always
 * reflects the children found when bind ran.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class ImageviewerPagePropertiesBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Nested bindings for included layouts; each is built by calling the included layout's own
     * bind on the child found under the include id, so the faces, info, map view and objects
     * children are reached through these objects rather than by id lookups on the root.
     */
    public final ImageviewerFacesContainerBinding facesContainer;
    public final ImageviewerInfoContainerBinding infoContainer;
    public final ConstraintLayout infoLayout;
    public final ImageviewerMapviewContainerBinding mapviewContainer;
    public final ImageviewerObjectsContainerBinding objectsContainer;

    /**
     * Private; only bind constructs instances, and only after every argument has passed its null
     * check.
     */
    private ImageviewerPagePropertiesBinding(LinearLayout linearLayout, ImageviewerFacesContainerBinding imageviewerFacesContainerBinding, ImageviewerInfoContainerBinding imageviewerInfoContainerBinding, ConstraintLayout constraintLayout, ImageviewerMapviewContainerBinding imageviewerMapviewContainerBinding, ImageviewerObjectsContainerBinding imageviewerObjectsContainerBinding) {
        this.rootView = linearLayout;
        this.facesContainer = imageviewerFacesContainerBinding;
        this.infoContainer = imageviewerInfoContainerBinding;
        this.infoLayout = constraintLayout;
        this.mapviewContainer = imageviewerMapviewContainerBinding;
        this.objectsContainer = imageviewerObjectsContainerBinding;
    }

    /**
     * Checks children in a fixed order: faces_container, info_container, info_layout,
     * mapview_container, objects_container. The nested if/else chain stores in id the first child
     * that is absent. For example, if info_layout is missing, id becomes layoutId and the error
     * names info_layout even when later children are also absent. The root is cast to LinearLayout
     * only on success.
     */
    public static ImageviewerPagePropertiesBinding bind(View view) {
        int id = R.id.faces_container;
        View facesView = ViewBindings.findChildViewById(view, R.id.faces_container);
        if (facesView != null) {
            ImageviewerFacesContainerBinding facesBinding = ImageviewerFacesContainerBinding.bind(facesView);
            int infoId = R.id.info_container;
            View infoView = ViewBindings.findChildViewById(view, R.id.info_container);
            if (infoView != null) {
                ImageviewerInfoContainerBinding infoBinding = ImageviewerInfoContainerBinding.bind(infoView);
                int layoutId = R.id.info_layout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.info_layout);
                if (constraintLayout != null) {
                    int mapviewId = R.id.mapview_container;
                    View mapviewView = ViewBindings.findChildViewById(view, R.id.mapview_container);
                    if (mapviewView != null) {
                        ImageviewerMapviewContainerBinding mapviewBinding = ImageviewerMapviewContainerBinding.bind(mapviewView);
                        int objectsId = R.id.objects_container;
                        View objectsView = ViewBindings.findChildViewById(view, R.id.objects_container);
                        if (objectsView != null) {
                            return new ImageviewerPagePropertiesBinding((LinearLayout) view, facesBinding, infoBinding, constraintLayout, mapviewBinding, ImageviewerObjectsContainerBinding.bind(objectsView));
                        }
                        id = objectsId;
                    } else {
                        id = mapviewId;
                    }
                } else {
                    id = layoutId;
                }
            } else {
                id = infoId;
            }
        }
        // Every failure path reaches this line; getResourceName turns the stored int id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the returned root is detached and the caller must attach it.
     */
    public static ImageviewerPagePropertiesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The layout is always inflated with attachToRoot false, so bind receives the layout's own
     * root rather than the parent. When attachToParent is true the view is added afterwards, so
     * viewGroup must then be non-null.
     */
    public static ImageviewerPagePropertiesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.imageviewer_page_properties, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
