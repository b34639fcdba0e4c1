// Part of the stand-in for the me.jessyan.progressmanager library (not served): a request body
// that counts the bytes written of the body it wraps and tells the listeners, on the main thread,
// each time the percentage grows and when writing fails.
package me.jessyan.progressmanager.body;

import android.os.Handler;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {

    private final Handler handler;
    private final RequestBody delegate;
    private final List<ProgressListener> listeners;
    private final long id = System.currentTimeMillis();

    public ProgressRequestBody(Handler handler, RequestBody delegate, List<ProgressListener> listeners) {
        this.handler = handler;
        this.delegate = delegate;
        this.listeners = listeners;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            private int lastPercent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Passed on in small pieces, so the count follows what the connection has taken.
                while (byteCount > 0) {
                    long piece = Math.min(byteCount, 8192);
                    super.write(source, piece);
                    byteCount -= piece;
                    written += piece;
                    ProgressInfo info = new ProgressInfo(written, total);
                    if (info.getPercent() != lastPercent) {
                        lastPercent = info.getPercent();
                        progress(info);
                    }
                }
            }
        });
        try {
            delegate.writeTo(counting);
            counting.flush();
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    private void progress(final ProgressInfo info) {
        for (final ProgressListener listener : listeners) {
            handler.post(() -> listener.onProgress(info));
        }
    }

    private void error(final Exception e) {
        for (final ProgressListener listener : listeners) {
            handler.post(() -> listener.onError(id, e));
        }
    }
}
