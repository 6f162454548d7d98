package androidx.databinding;

/** The app-level binding component that the data-binding compiler writes; the app binds no adapters of its own through it. */
public interface DataBindingComponent {
}
