/*
 * Holds one integer layout resource id as a public static constant.
 */
package team.vk.cloud.albums.ui;

public final class AlbumsLayoutIds {
    // Layout resource id.
    public static final int layoutId = 2131492870;

    private AlbumsLayoutIds() {}
}
