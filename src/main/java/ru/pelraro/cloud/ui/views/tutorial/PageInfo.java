package ru.pelraro.cloud.ui.views.tutorial;

import android.view.View;

import java.io.Serializable;

/**
 * Content of one tutorial page: image, title, description and an optional button action.
 * The click listener is not serialized, so a restored page shows no button.
 */
public class PageInfo implements Serializable {

    private final int imageRes;
    private final String title;
    private final int descriptionRes;
    private final transient View.OnClickListener clickListener;

    public PageInfo(int imageRes, String title, int descriptionRes, View.OnClickListener clickListener) {
        this.imageRes = imageRes;
        this.title = title;
        this.descriptionRes = descriptionRes;
        this.clickListener = clickListener;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
