// Stand-in for android.databinding.d (data binding runtime, not served; obfuscated name of
// DataBindingComponent): the component handed to bindings, which the app always passes as null.
package android.databinding;

public interface d {
}
