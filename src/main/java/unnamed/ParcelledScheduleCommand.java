package unnamed;

import android.os.Parcel;

/** Rebuilt from a Parcel by ParcelableFactory (type code 19). */
public final class ParcelledScheduleCommand {
    public ParcelledScheduleCommand(Parcel parcel) {
    }
}
