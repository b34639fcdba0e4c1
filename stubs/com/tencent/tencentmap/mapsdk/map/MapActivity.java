// Stand-in for the Tencent map SDK base activity (com.tencent.tencentmap.mapsdk.map.MapActivity):
// the stand-in MapView has no lifecycle, so there is nothing to hand on to it.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
