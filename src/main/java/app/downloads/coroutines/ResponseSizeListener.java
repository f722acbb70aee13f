package app.downloads.coroutines;

import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

import net.galvivik.helper.lib.downloads.service.DownloadGateway;

/**
 * Stores the id of the enqueued request as a request id on the gateway. The flag chooses which of the
 * two id slots is written.
 */
public final class ResponseSizeListener implements Func<Request> {
    public final boolean isHeader;
    public final DownloadGateway service;

    public ResponseSizeListener(boolean z, DownloadGateway downloadGateway) {
        this.isHeader = z;
        this.service = downloadGateway;
    }

    @Override
    public final void call(Request sizeResponse) {
        DownloadGateway service = this.service;
        int k = sizeResponse.getId();
        // A true flag fills lastDownloadId and a false flag fills currentDownloadId.
        // DownloadResultListener reads these same slots.
        if (this.isHeader) {
            service.lastDownloadId = k;
        } else {
            service.currentDownloadId = k;
        }
    }
}
