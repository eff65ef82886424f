package androidx.databinding;

/**
 * The component that data binding generates for the app, with a getter for each class holding instance binding
 * adapters. The app's binding adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
