package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 16). */
public final class ParcelledInsertCommand {
    public ParcelledInsertCommand(Parcel parcel) {
    }
}
