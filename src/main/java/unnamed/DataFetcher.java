/*
 * Loads local data for Glide from an AssetManager or a ContentResolver held in source, with model
 * giving the asset path or the Uri. Subclasses supply how the data is opened and closed. loadData
 * keeps the opened object in data so that cleanup, called later by Glide, can close it, and it
 * reports the object through Glide's callback.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class DataFetcher implements com.bumptech.glide.load.data.DataFetcher {
   /**
    * Holds the last object opened successfully, or null. A failed open never assigns it, so after
    * a failure cleanup only closes something opened earlier.
    */
   public Object data;
   /**
    * Fixes the casts in loadData: kind 0 needs an AssetManager source and a String model, and
    * other kinds need a ContentResolver and a Uri. A mismatch throws ClassCastException when
    * loading starts.
    */
   public final int kind;
   public final Object source;
   public final Comparable model;

   public DataFetcher(int kind, Comparable model, Object source) {
      this.kind = kind;
      this.source = source;
      this.model = model;
   }

   private final void releaseState() {
   }

   private final void resetState() {
   }

   /**
    * Close failures are swallowed, so cleanup never passes an IOException on to Glide.
    */
   @Override
   public final void cleanup() {
      Object data = this.data;
      if (data != null) {
         try {
            this.closeData(data);
         } catch (IOException e) {
         }
      }

   }

   // kind 0 opens an asset path, any other kind a content Uri
   @Override
   public final void loadData(Priority priority, com.bumptech.glide.load.data.DataFetcher.DataCallback callback) {
      switch(this.kind) {
      case 0: {
         Object opened;
         try {
            opened = this.openFromAssets((AssetManager)this.source, (String)this.model);
            // data is assigned before onDataReady is called, so the object can still be closed by
            // cleanup even if the callback throws.
            this.data = opened;
         } catch (IOException e) {
            Log.isLoggable("AssetPathFetcher", 3);
            // On failure the callback gets the exception instead of onDataReady.
            callback.onLoadFailed(e);
            return;
         }

         callback.onDataReady(opened);
         return;
      }
      default: {
         Object opened;
         try {
            Uri uri = (Uri)this.model;
            opened = this.openFromResolver((ContentResolver)this.source, uri);
            this.data = opened;
         } catch (FileNotFoundException e) {
            Log.isLoggable("LocalUriFetcher", 3);
            callback.onLoadFailed(e);
            return;
         }

         callback.onDataReady(opened);
         return;
      }
      }
   }

   @Override
   public final void cancel() {
   }

   @Override
   public final DataSource getDataSource() {
      return DataSource.LOCAL;
   }

   /**
    * Receives the object stored in data; any IOException thrown here is ignored by cleanup.
    */
   public abstract void closeData(Object data) throws IOException;

   public abstract Object openFromResolver(ContentResolver resolver, Uri uri) throws FileNotFoundException;

   public abstract Object openFromAssets(AssetManager assets, String path) throws IOException;
}
