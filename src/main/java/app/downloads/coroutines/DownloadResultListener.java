package app.downloads.coroutines;

import cb.b_2;

import lb.k_2;

import net.galvivik.helper.lib.downloads.service.DownloadGateway;

/**
 * Handles the result for one of two request slots: index 0 uses firstRequestId, and any other
 * index uses secondRequestId.
 */
public final class DownloadResultListener implements k_2 {
    public final int index;
    public final DownloadGateway owner;

    public DownloadResultListener(DownloadGateway downloadGateway, int i2) {
        this.index = i2;
        this.owner = downloadGateway;
    }

    @Override
    public final void b(b_2 download) {
        DownloadGateway gateway = this.owner;
        switch (this.index) {
            case 0:
                // A null download is ignored, and neither the pending list nor the downloader is
                // touched.
                if (download != null) {
                    // When R0() is 2, the slot's id is added to the pending list. Otherwise the
                    // downloader is called with the download's own id.
                    if (download.R0() == 2) {
                        gateway.pendingRequestIds.add(gateway.firstRequestId);
                    } else {
                        gateway.downloader.n(download.getId());
                    }
                }
                return;
            default:
                if (download != null) {
                    if (download.R0() == 2) {
                        gateway.pendingRequestIds.add(gateway.secondRequestId);
                    } else {
                        gateway.downloader.n(download.getId());
                    }
                }
                return;
        }
    }
}
