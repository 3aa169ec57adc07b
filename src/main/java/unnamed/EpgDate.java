/*
 * Holds an electronic program guide day as a non-null weekday label and an optional date string,
 * with value equality over both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class EpgDate {
   public final String weekday;
   public final String date;

   public EpgDate(String weekday, String date) {
      // Only weekday is null-checked. date may be null, and equals, hashCode and toString each
      // accept a null date.
      Intrinsics.checkNotNullParameter(weekday, "weekday");
      this.weekday = weekday;
      this.date = date;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EpgDate)) {
         return false;
      } else {
         EpgDate that = (EpgDate)other;
         if (!Intrinsics.areEqual(this.weekday, that.weekday)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.date, that.date);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Computed as weekday hash * 31 + date hash (0 for a null date), over the same two fields
      // equals compares.
      return (this.date == null ? 0 : this.date.hashCode()) + (this.weekday.hashCode() * 31);
   }

   @Override
   public final String toString() {
      // Builds text of the form EpgDate(weekday=X, date=Y) by passing the partial builder, the
      // date and the closing parenthesis to the helper.
      return PrefsIntWriter.appendClosing(new StringBuilder("EpgDate(weekday=").append(this.weekday).append(", date="), this.date, ')');
   }
}
