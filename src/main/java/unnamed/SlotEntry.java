package unnamed;

/**
 * Element that keeps a slot of its own in ObjectSlots; ContextFoldOp counts and finds these.
 */
public interface SlotEntry extends ContextElement {
}
