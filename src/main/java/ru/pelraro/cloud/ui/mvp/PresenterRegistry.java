package ru.pelraro.cloud.ui.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps presenters by id while their views are recreated. A view without a saved id gets a new
 * presenter of the class given as its presenter type argument (P of PresentingView's base class),
 * made with its no-argument constructor; a view whose class names no presenter type gets none.
 */
public final class PresenterRegistry {
    private static final PresenterRegistry INSTANCE = new PresenterRegistry();

    private final Map<Long, BasePresenter<?>> presenters = new HashMap<>();
    private long nextId = 1;

    public static PresenterRegistry getInstance() {
        return INSTANCE;
    }

    private PresenterRegistry() {}

    /** Hands the view its stored presenter for presenterId, or a new one when none is stored. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized void attachPresenter(long presenterId, PresentingView view) {
        BasePresenter presenter = presenters.get(presenterId);
        if (presenter == null) {
            presenter = createPresenter(view.getClass());
            if (presenter == null) {
                return;
            }
            presenter.setId(nextId++);
            presenters.put(presenter.getId(), presenter);
        }
        presenter.attachView(view);
        view.setPresenter(presenter);
    }

    /** Drops the presenter for good. */
    public synchronized void releasePresenter(BasePresenter<?> presenter) {
        if (presenter == null) {
            return;
        }
        presenters.remove(presenter.getId());
        presenter.onDestroy();
    }

    private static BasePresenter<?> createPresenter(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return (BasePresenter<?>) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create presenter " + arg, e);
                    }
                }
            }
        }
        return null;
    }
}
