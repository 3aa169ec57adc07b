package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 4). */
public final class ParcelledConnectionState {
    public ParcelledConnectionState(Parcel parcel) {
    }
}
