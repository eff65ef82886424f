package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.base.FileListPresenter;
import ru.pelraro.cloud.base.FileOperationView;

/**
 * Presenter of the folder-list fragment; the folder error and content events come from
 * FileListPresenter.
 */
public class BaseFileListFragment extends FileListPresenter<FileOperationView> {
}
