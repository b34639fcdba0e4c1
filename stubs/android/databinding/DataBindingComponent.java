// Stand-in for android.databinding.DataBindingComponent (data binding runtime, not served): the
// component handed to bindings, which the app always passes as null.
package android.databinding;

public interface DataBindingComponent {
}
