/*
 * Describes an image by its flags, width, height and date taken, the last read by Gson from the
 * JSON key date_taken. The flags are set once in the constructor, while size and date have
 * setters.
 */
package ru.pelraro.cloud.models.imageinfo;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class Image extends BaseInfo {

    private final ImageFlags flags;
    private int height;
    private int width;
    @SerializedName("date_taken")
    private Date dateTaken;

    /**
     * The parameters put width before height, the reverse of the field order.
     */
    public Image(ImageFlags flags, int width, int height, Date dateTaken) {
        this.flags = flags;
        this.width = width;
        this.height = height;
        this.dateTaken = dateTaken;
    }

    public Date getDateTaken() {
        return dateTaken;
    }

    public ImageFlags getFlags() {
        return flags;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setDateTaken(Date dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }


}
