// Stand-in for antistatic.spinnerwheel.b (spinner wheel library, not served; obfuscated name of
// the wheel's changed listener): told the old and new current item whenever it changes.
package antistatic.spinnerwheel;

public interface b {
    void a(AbstractWheel wheel, int oldValue, int newValue);
}
