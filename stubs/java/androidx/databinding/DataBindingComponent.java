// Small replacement for the data-binding runtime's DataBindingComponent (databinding-runtime is
// not served here): the project declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
