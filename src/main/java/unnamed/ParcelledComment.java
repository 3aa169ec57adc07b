package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 24). */
public final class ParcelledComment {
    public ParcelledComment(Parcel parcel) {
    }
}
