package ru.pelraro.cloud.ui.album.map;

/**
 * Map fragment of the albums screen on the Hilt base; it shows the plain map.
 */
public class AlbumsMapFragment extends HiltMapFragment {
}
