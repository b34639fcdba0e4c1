// Stand-in for antistatic.spinnerwheel.OnWheelChangedListener (spinner wheel library, not served):
// told the old and new current item whenever it changes.
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
