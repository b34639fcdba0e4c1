// Stand-in for com.leon.channel.helper.ChannelReaderUtil (VasDolly's channel reader, not served):
// getChannel(Context) = the distribution channel written into the installed package. This build
// writes no channel into the package, so there is none to read: null.
package com.leon.channel.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
