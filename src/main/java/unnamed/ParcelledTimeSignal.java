package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 20). */
public final class ParcelledTimeSignal {
    public ParcelledTimeSignal(Parcel parcel) {
    }
}
