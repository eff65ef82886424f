/*
 * Declares the hook the fragment component implements to inject GalleryNewGridFragment's fields.
 */
package ru.pelraro.cloud.gallery.v3;

public interface GalleryNewGridFragment_GeneratedInjector {
    void injectGalleryNewGridFragment(GalleryNewGridFragment galleryNewGridFragment);
}
