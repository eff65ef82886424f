package ru.pelraro.cloud.base;

import androidx.fragment.app.Fragment;

/**
 * Plain fragment base of the image viewer's page and properties fragments.
 */
public abstract class BaseFragment4 extends Fragment {
}
