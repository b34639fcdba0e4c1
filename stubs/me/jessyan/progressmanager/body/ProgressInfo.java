// Stand-in for me.jessyan.progressmanager.body.ProgressInfo (upload/download progress library,
// not served): how many bytes of a body have gone through, out of how many.
package me.jessyan.progressmanager.body;

public class ProgressInfo {

    private final long currentBytes;
    private final long contentLength;

    public ProgressInfo(long currentBytes, long contentLength) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
    }

    /** Percent done, 0 to 100; 0 while the length is unknown. */
    public int getPercent() {
        if (contentLength <= 0) {
            return 0;
        }
        return (int) (currentBytes * 100 / contentLength);
    }
}
