/*
 * Timer task that fills the song catalog before searching. It counts the records in the loader's
 * store and, only when there are none, passes the bundled XML resource to storeCatalog;
 * searchSongs then runs whenever no exception occurred earlier. Any exception is printed and ends
 * the run.
 */
package unnamed;

import java.io.InputStream;
import java.util.TimerTask;

import javax.microedition.rms.RecordStore;

class XmlLoaderTask extends TimerTask {
    private final SongCatalog loader;

    private XmlLoaderTask(SongCatalog loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(this.loader.recordStoreName, true);
            int recordCount = recordStore.getNumRecords();
            // The store is closed before loading, so storeCatalog can open it itself.
            recordStore.closeRecordStore();
            if (recordCount == 0) {
                InputStream inputStream = getClass().getResourceAsStream("/outStaticXml_voda.xml");
                this.loader.storeCatalog(inputStream);
            }
            this.loader.searchSongs();
        } catch (Exception ex) {
            System.out.println("Exception" + ex);
        }
    }

    XmlLoaderTask(SongCatalog loader, Marker marker) {
        this(loader);
    }
}
