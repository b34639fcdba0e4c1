// Stand-in for the Bugly upgrade/hot-fix module (com.tencent.bugly.beta.Beta). The served
// crashreport_upgrade 1.6.1 needs the Tinker library, which is not served; no patch is ever
// installed here.
package com.tencent.bugly.beta;

public class Beta {

    public static void installTinker() {
    }
}
