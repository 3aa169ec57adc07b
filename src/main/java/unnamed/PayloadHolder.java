/*
 * Wraps a single Payload reference in an immutable holder.
 */
package unnamed;

public final class PayloadHolder {
   public final Payload payload;

   public PayloadHolder(Payload payload) {
      this.payload = payload;
   }
}
