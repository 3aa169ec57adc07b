package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 1). */
public final class ParcelledSessionResult {
    public ParcelledSessionResult(Parcel parcel) {
    }
}
