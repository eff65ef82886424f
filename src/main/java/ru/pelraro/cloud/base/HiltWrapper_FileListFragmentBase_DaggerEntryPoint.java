/*
 * Empty interface that exposes FileListFragmentBase.ThumbLoaderProvider under this wrapper name.
 */
package ru.pelraro.cloud.base;

public interface HiltWrapper_FileListFragmentBase_DaggerEntryPoint extends FileListFragmentBase.ThumbLoaderProvider {
}
