// Stand-in for the leak-detection library's entry under the obfuscated name the app calls
// (com.squareup.leakcanary.a: a(Context) = is this the analyzer process, a(Application) = install).
// There is no separate analyzer process and nothing is watched.
package com.squareup.leakcanary;

import android.app.Application;
import android.content.Context;

public final class a {

    private a() {
    }

    public static boolean a(Context context) {
        return false;
    }

    public static void a(Application application) {
    }
}
