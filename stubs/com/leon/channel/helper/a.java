// Stand-in for the channel reader under the obfuscated name the app calls
// (com.leon.channel.helper.a: a(Context) = the distribution channel written into the installed
// package). This build writes no channel into the package, so there is none to read: null.
package com.leon.channel.helper;

import android.content.Context;

public final class a {

    private a() {
    }

    public static String a(Context context) {
        return null;
    }
}
