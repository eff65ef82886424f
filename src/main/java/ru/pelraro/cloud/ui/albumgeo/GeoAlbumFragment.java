package ru.pelraro.cloud.ui.albumgeo;

import java.util.Collections;
import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;

/**
 * Geo album fragment on the Hilt base; it holds no selection.
 */
public class GeoAlbumFragment extends HiltOperationsFragment {

  @Override
  public int getSelectedCount() {
    return 0;
  }

  @Override
  public List<CloudFile> getSelectedFiles() {
    return Collections.emptyList();
  }
}
