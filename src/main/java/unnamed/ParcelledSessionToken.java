package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 7). */
public final class ParcelledSessionToken {
    public ParcelledSessionToken(Parcel parcel) {
    }
}
