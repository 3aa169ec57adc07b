/*
 * One Parcelable.Creator serves twenty-seven parcelable types, chosen by the type given at
 * construction. createFromParcel and newArray switch over the same codes, 0 to 25 plus a default,
 * and must stay paired so that the array made for a code holds the objects created for it. Most
 * codes pass the Parcel to the target's constructor or to an existing CREATOR. Codes 13, 14, 22
 * and 23 read their fields inline here, so their read order must match the order in which those
 * objects were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;

public final class ParcelableFactory implements Parcelable.Creator {
   /**
    * Any value outside 0 to 25 falls through to the default, ParcelledLinkFrame.
    */
   public final int type;

   public ParcelableFactory(int type) {
      this.type = type;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch(this.type) {
      case 0:
         return new ParcelledMediaItem(parcel);
      case 1:
         return new ParcelledSessionResult(parcel);
      case 2:
         return new ParcelledQueueEntry(parcel);
      case 3:
         return new ParcelledCommand(parcel);
      case 4:
         return new ParcelledConnectionState(parcel);
      case 5:
         // ParcelImpl, PlaybackStateCompat and RatingCompat are built through their own CREATOR
         // fields rather than through constructors.
         return ParcelImpl.CREATOR.createFromParcel(parcel);
      case 6:
         return new ParcelableVolumeInfo(parcel);
      case 7:
         return new ParcelledSessionToken(parcel);
      case 8:
         return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
      case 9:
         return new ParcelledCustomAction(parcel);
      case 10:
         return new ParcelledQueueItem(parcel);
      case 11:
         return RatingCompat.CREATOR.createFromParcel(parcel);
      case 12:
         return new ParcelledStreamKey(parcel);
      case 13:
         ArrayList segments = new ArrayList();
         // The list is read with TimedSegment's class loader so that parcelled elements of that
         // class can be resolved.
         parcel.readList(segments, TimedSegment.class.getClassLoader());
         return new SegmentList(segments);
      case 14:
         // both longs come before the int in the parcel
         long start = parcel.readLong();
         long end = parcel.readLong();
         int value = parcel.readInt();
         // Arguments go in a different order than they were read: value first, then start and end.
         // A parcel holding 100, 200 and 7 gives TimedSegment(7, 100, 200).
         return new TimedSegment(value, start, end);
      case 15:
         return new ParcelledLocation(parcel);
      case 16:
         return new ParcelledInsertCommand(parcel);
      case 17:
         // Reads nothing from the parcel.
         return new EmptyCommand();
      case 18:
         return new ParcelledPrivateCommand(parcel);
      case 19:
         return new ParcelledScheduleCommand(parcel);
      case 20:
         return new ParcelledTimeSignal(parcel);
      case 21:
         return new ParcelledHeaders(parcel);
      case 22:
         String id = parcel.readString();
         // getClass is a null check: a missing id or value array throws NullPointerException,
         // while description may be null.
         id.getClass();
         String description = parcel.readString();
         String[] values = parcel.createStringArray();
         values.getClass();
         // The string array is copied into an immutable sequence.
         ArrayBackedSequence valueList = ImmutableSequence.copyOfArray(values);
         return new TextValuesFrame(id, description, valueList);
      case 23:
         // Java evaluates arguments left to right, so the first long read becomes the first
         // constructor argument.
         return new TimeRange(parcel.readLong(), parcel.readLong());
      case 24:
         return new ParcelledComment(parcel);
      case 25:
         return new ParcelledPicture(parcel);
      default:
         return new ParcelledLinkFrame(parcel);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      switch(this.type) {
      case 0:
         return new ParcelledMediaItem[size];
      case 1:
         return new ParcelledSessionResult[size];
      case 2:
         return new ParcelledQueueEntry[size];
      case 3:
         return new ParcelledCommand[size];
      case 4:
         return new ParcelledConnectionState[size];
      case 5:
         return new ParcelImpl[size];
      case 6:
         return new ParcelableVolumeInfo[size];
      case 7:
         return new ParcelledSessionToken[size];
      case 8:
         return new PlaybackStateCompat[size];
      case 9:
         return new ParcelledCustomAction[size];
      case 10:
         return new ParcelledQueueItem[size];
      case 11:
         return new RatingCompat[size];
      case 12:
         return new ParcelledStreamKey[size];
      case 13:
         return new SegmentList[size];
      case 14:
         return new TimedSegment[size];
      case 15:
         return new ParcelledLocation[size];
      case 16:
         return new ParcelledInsertCommand[size];
      case 17:
         return new EmptyCommand[size];
      case 18:
         return new ParcelledPrivateCommand[size];
      case 19:
         return new ParcelledScheduleCommand[size];
      case 20:
         return new ParcelledTimeSignal[size];
      case 21:
         return new ParcelledHeaders[size];
      case 22:
         return new TextValuesFrame[size];
      case 23:
         return new TimeRange[size];
      case 24:
         return new ParcelledComment[size];
      case 25:
         return new ParcelledPicture[size];
      default:
         return new ParcelledLinkFrame[size];
      }
   }
}
