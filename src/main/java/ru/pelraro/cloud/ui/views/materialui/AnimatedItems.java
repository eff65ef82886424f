package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;

/**
 * The views of one list row that take part in the shared-element transition to a details screen,
 * and the transition names the rows and the transitions agree on (a prefix plus the row's position
 * or the object's name). rootView may be null for folders.
 */
public class AnimatedItems {
    public final View rootView;
    public final View titleView;
    public final View thumbnailView;
    public final int position;

    public AnimatedItems(View rootView, View titleView, View thumbnailView, int position) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.thumbnailView = thumbnailView;
        this.position = position;
    }

    public static String titleTransitionName(int position) {
        return "title" + position;
    }

    public static String thumbnailTransitionName(int position) {
        return "thumbnail" + position;
    }

    public static String thumbnailTransitionName(String name) {
        return "thumbnail" + name;
    }

    public static String nameTransitionName(String name) {
        return "name" + name;
    }

    public static String fileTransitionName(String name) {
        return "file" + name;
    }

    public static String iconTransitionName(int position) {
        return "icon" + position;
    }

    public static String imageTransitionName(int position) {
        return "image" + position;
    }

    public static String containerTransitionName(int position) {
        return "container" + position;
    }
}
