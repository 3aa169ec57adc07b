package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 21). */
public final class ParcelledHeaders {
    public ParcelledHeaders(Parcel parcel) {
    }
}
