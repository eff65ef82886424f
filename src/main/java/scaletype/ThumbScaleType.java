package scaletype;

/**
 * How a thumbnail request's image is scaled into its view; see IThumbRequest.getScaleType().
 */
public interface ThumbScaleType {
}
