package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (any code outside 0-25). */
public final class ParcelledLinkFrame {
    public ParcelledLinkFrame(Parcel parcel) {
    }
}
