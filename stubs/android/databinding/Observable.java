// Stand-in for android.databinding.Observable (data binding runtime; com.android.databinding:
// baseLibrary is not on the class path): an object whose property changes can be listened to.
package android.databinding;

public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId 0 means that the whole object changed. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
