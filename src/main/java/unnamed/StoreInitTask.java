/*
 * Checks a record store on a timer and fills the owner's catalogue. If the owner is flagged as
 * cached, it parses a bundled XML resource only when the store is empty; otherwise it sets that
 * flag and loads from the store. Errors are printed and dropped.
 */
package unnamed;

import java.io.InputStream;
import java.util.TimerTask;

import javax.microedition.rms.RecordStore;

class StoreInitTask extends TimerTask {
   private final SongListLoader owner;


   private StoreInitTask(SongListLoader owner) {
      this.owner = owner;
   }

   public final void run() {
      int recordCount = 0;

      try {
         RecordStore store = RecordStore.openRecordStore(this.owner.storeName, true);
         recordCount = store.getNumRecords();
         store.closeRecordStore();
         if(SongListLoader.isFromCache(this.owner)) {
            if(recordCount == 0) {
               InputStream stream = this.getClass().getResourceAsStream("/outStaticXml_voda.xml");
               this.owner.parseCatalog(stream);
            }
         } else {
            SongListLoader.setFromCache(this.owner, true);
            this.owner.loadFromStore();
         }
      } catch (Exception e) {
         System.out.println("Exception" + e);
      }

   }

   StoreInitTask(SongListLoader owner, StoreInitListener listener) {
      this(owner);
   }
}
