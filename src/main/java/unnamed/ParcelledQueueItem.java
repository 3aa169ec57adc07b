package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 10). */
public final class ParcelledQueueItem {
    public ParcelledQueueItem(Parcel parcel) {
    }
}
