/*
 * Download library callback that receives the enqueued Request and writes its id into one of the
 * DownloadGateway's two public id fields. Nothing else is touched. If several listeners report to
 * the same gateway, the last write to a field wins.
 */
package app.downloads.coroutines;

import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

import net.galvivik.helper.lib.downloads.service.DownloadGateway;

/**
 * Stores the id of the enqueued request as a request id on the gateway. The flag chooses which of the
 * two id slots is written.
 */
public final class RequestIdListener implements Func<Request> {
    /**
     * Set at construction, so a given listener instance always writes the same field.
     */
    public final boolean isLastPart;
    public final DownloadGateway service;

    public RequestIdListener(boolean isLastPart, DownloadGateway downloadGateway) {
        this.isLastPart = isLastPart;
        this.service = downloadGateway;
    }

    @Override
    public final void call(Request request) {
        DownloadGateway service = this.service;
        int requestId = request.getId();
        // A true flag fills lastDownloadId and a false flag fills currentDownloadId.
        // DownloadResultListener reads these same slots.
        if (this.isLastPart) {
            service.lastDownloadId = requestId;
        } else {
            service.currentDownloadId = requestId;
        }
    }
}
