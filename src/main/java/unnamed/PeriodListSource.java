package unnamed;

/** Gives the periods of the player's queue, playing period first. */
public interface PeriodListSource {
    ArrayBackedSequence toList();
}
