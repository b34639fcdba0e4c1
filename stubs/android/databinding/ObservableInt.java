// Stand-in for android.databinding.ObservableInt (data binding runtime, not served): an int whose
// every change is told to the bindings observing it.
package android.databinding;

public class ObservableInt extends BaseObservable {

    private int value;

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyPropertyChanged(0);
        }
    }
}
