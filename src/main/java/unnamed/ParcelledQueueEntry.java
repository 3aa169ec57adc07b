package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 2). */
public final class ParcelledQueueEntry {
    public ParcelledQueueEntry(Parcel parcel) {
    }
}
