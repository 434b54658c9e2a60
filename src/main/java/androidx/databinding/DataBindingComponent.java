package androidx.databinding;

/**
 * The component interface the binding generator writes: empty, as this app's layouts use no
 * instance binding adapters.
 */
public interface DataBindingComponent {
}
