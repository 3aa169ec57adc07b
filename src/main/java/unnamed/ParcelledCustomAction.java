package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 9). */
public final class ParcelledCustomAction {
    public ParcelledCustomAction(Parcel parcel) {
    }
}
