package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 25). */
public final class ParcelledPicture {
    public ParcelledPicture(Parcel parcel) {
    }
}
