// Stand-in for me.jessyan.progressmanager.ProgressListener (upload/download progress library,
// not served): told on the main thread how far a body has been sent, or that sending it failed.
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
