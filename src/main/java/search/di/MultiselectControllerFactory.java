/*
 * Dagger factory that depends only on a SearchModule. Each get() calls
 * providesMultiselectController afresh, and checkNotNullFromProvides turns a null result into a
 * NullPointerException; nothing is cached between calls.
 */
package search.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.search.di.module.SearchModule;

import vk.search.torlevan.cloud.ui.multiselect.MultiselectController;

public final class MultiselectControllerFactory implements Factory<MultiselectController> {
    private final SearchModule module;

    private MultiselectControllerFactory(SearchModule module) {
        this.module = module;
    }

    public static MultiselectController provideMultiselectController(SearchModule searchmodule) {
        return Preconditions.checkNotNullFromProvides(searchmodule.providesMultiselectController());
    }

    @Override
    public MultiselectController get() {
        return MultiselectControllerFactory.provideMultiselectController(module);
    }
}
