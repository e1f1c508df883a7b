package androidx.databinding;

/**
 * The component a binding receives to find instance binding adapters. Every adapter this app uses
 * is static, so it declares no getters.
 */
public interface DataBindingComponent {
}
