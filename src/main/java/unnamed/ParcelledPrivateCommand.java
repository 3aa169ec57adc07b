package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 18). */
public final class ParcelledPrivateCommand {
    public ParcelledPrivateCommand(Parcel parcel) {
    }
}
