package transform;

/**
 * The transformation a thumbnail request asks for (what is done to the loaded image); see
 * IThumbRequest.getTransformation().
 */
public interface ThumbTransformation {
}
