// Stand-in for the ShareSDK share service entry (cn.sharesdk.framework.ShareSDK): the share
// platforms can't be had, so initialising sets nothing up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
