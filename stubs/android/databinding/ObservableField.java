// Stand-in for android.databinding.ObservableField (data binding runtime, not served): a value
// whose every change is told to the bindings observing it.
package android.databinding;

public class ObservableField<T> extends BaseObservable {

    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyPropertyChanged(0);
        }
    }
}
