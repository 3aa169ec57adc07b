package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 0). */
public final class ParcelledMediaItem {
    public ParcelledMediaItem(Parcel parcel) {
    }
}
