package app.downloads.coroutines;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Func2;

import net.galvivik.helper.lib.downloads.service.DownloadGateway;

/**
 * Handles the result for one of two request slots: index 0 uses currentDownloadId, and any other
 * index uses lastDownloadId.
 */
public final class DownloadResultListener implements Func2<Download> {
    public final int index;
    public final DownloadGateway owner;

    public DownloadResultListener(DownloadGateway downloadGateway, int index) {
        this.index = index;
        this.owner = downloadGateway;
    }

    @Override
    public final void call(Download download) {
        DownloadGateway gateway = this.owner;
        switch (this.index) {
            case 0:
                // A null download is ignored, and neither the pending list nor the downloader is
                // touched.
                if (download != null) {
                    // A download still queued has the slot's id added to the pending list. Otherwise the
                    // downloader is called with the download's own id.
                    if (download.getStatus() == Status.QUEUED) {
                        gateway.activeIds.add(gateway.currentDownloadId);
                    } else {
                        gateway.getDownloader().delete(download.getId());
                    }
                }
                return;
            default:
                if (download != null) {
                    if (download.getStatus() == Status.QUEUED) {
                        gateway.activeIds.add(gateway.lastDownloadId);
                    } else {
                        gateway.getDownloader().delete(download.getId());
                    }
                }
                return;
        }
    }
}
