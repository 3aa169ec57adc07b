package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 12). */
public final class ParcelledStreamKey {
    public ParcelledStreamKey(Parcel parcel) {
    }
}
