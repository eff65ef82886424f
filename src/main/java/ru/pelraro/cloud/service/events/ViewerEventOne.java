package ru.pelraro.cloud.service.events;

/** The EXIF data of the shown image; the empty event (null path) means there is no local file. */
public class ViewerEventOne {
    public final String path;
    public final String dateTime;
    public final String pixelWidth;
    public final String pixelHeight;
    public final String megapixels;
    public final String make;
    public final String model;
    public final double[] latLong;

    public ViewerEventOne() {
        this(null, null, null, null, null, null, null, null);
    }

    public ViewerEventOne(String path, String dateTime, String pixelWidth, String pixelHeight, String megapixels, String make, String model, double[] latLong) {
        this.path = path;
        this.dateTime = dateTime;
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
        this.megapixels = megapixels;
        this.make = make;
        this.model = model;
        this.latLong = latLong;
    }
}
