package searchpreviews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.pelraro.cloud.models.attractions.Attraction;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.objects.ObjectOnImage;

/**
 * Preview of the faces, attractions and objects lists from the recognizer, kept per limit (its id).
 * Status 0 means the server answered with success.
 */
public class SearchAllPreview {
    private final int status;
    private final List<Face> faces;
    private final List<Attraction> attractions;
    private final List<ObjectOnImage> objects;
    private final int id;

    public SearchAllPreview(int status, List<Face> faces, List<Attraction> attractions, List<ObjectOnImage> objects, int id) {
        this.status = status;
        this.faces = faces != null ? faces : new ArrayList<Face>();
        this.attractions = attractions != null ? attractions : new ArrayList<Attraction>();
        this.objects = objects != null ? objects : new ArrayList<ObjectOnImage>();
        this.id = id;
    }

    public static SearchAllPreview empty() {
        return new SearchAllPreview(0, Collections.<Face>emptyList(), Collections.<Attraction>emptyList(),
                Collections.<ObjectOnImage>emptyList(), 0);
    }

    public int getStatus() {
        return status;
    }

    public List<Face> getFaces() {
        return faces;
    }

    public List<Attraction> getAttractions() {
        return attractions;
    }

    public List<ObjectOnImage> getObjects() {
        return objects;
    }

    public int getId() {
        return id;
    }

    public boolean isEmpty() {
        return faces.isEmpty() && attractions.isEmpty() && objects.isEmpty();
    }
}
