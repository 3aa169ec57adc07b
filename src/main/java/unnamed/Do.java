package unnamed;

/** Identifies the period that a PeriodInfo describes. */
public class Do {
}
