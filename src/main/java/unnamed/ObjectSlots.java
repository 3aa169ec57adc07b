package unnamed;

public final class ObjectSlots {
   public final Object[] values;
   public final SlotEntry[] entries;

   /**
    * Both arrays get length size. The context is not kept.
    */
   public ObjectSlots(CoroutineContext context, final int size) {
      this.values = new Object[size];
      this.entries = new SlotEntry[size];
   }
}
