// Stand-in for antistatic.spinnerwheel.WheelVerticalView (spinner wheel library, not served): the
// vertical wheel that layouts declare; all its behaviour is in AbstractWheel.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
