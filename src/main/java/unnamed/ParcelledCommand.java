package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 3). */
public final class ParcelledCommand {
    public ParcelledCommand(Parcel parcel) {
    }
}
