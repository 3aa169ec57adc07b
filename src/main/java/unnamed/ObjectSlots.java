package unnamed;

public final class ObjectSlots {
   public final Object[] values;
   public final SlotEntry[] entries;

   /**
    * Both arrays get length size. The transformer is not kept.
    */
   public ObjectSlots(Transformer transformer, final int size) {
      this.values = new Object[size];
      this.entries = new SlotEntry[size];
   }
}
