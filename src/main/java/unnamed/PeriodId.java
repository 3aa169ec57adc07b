package unnamed;

/** Identifies a media period. */
public class PeriodId {
}
