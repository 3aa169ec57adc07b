package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 15). */
public final class ParcelledLocation {
    public ParcelledLocation(Parcel parcel) {
    }
}
