package app.downloads.coroutines;

import cb.m_2;

import lb.l_2;

import net.galvivik.helper.lib.downloads.service.DownloadGateway;

/**
 * Stores the k value of the response as a request id on the gateway. The flag chooses which of the
 * two id slots is written.
 */
public final class ResponseSizeListener implements l_2 {
    public final boolean isHeader;
    public final DownloadGateway service;

    public ResponseSizeListener(boolean z, DownloadGateway downloadGateway) {
        this.isHeader = z;
        this.service = downloadGateway;
    }

    @Override
    public final void b(Object o) {
        m_2 sizeResponse = (m_2) o;
        DownloadGateway service = this.service;
        int k = sizeResponse.k;
        // A true flag fills secondRequestId and a false flag fills firstRequestId.
        // DownloadResultListener reads these same slots.
        if (this.isHeader) {
            service.secondRequestId = k;
        } else {
            service.firstRequestId = k;
        }
    }
}
