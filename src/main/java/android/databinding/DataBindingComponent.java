package android.databinding;

/**
 * The app's binding component (normally generated): no binding adapter here needs an instance,
 * so it declares no getters.
 */
public interface DataBindingComponent {
}
