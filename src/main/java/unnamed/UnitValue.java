package unnamed;

/** Policy for load errors. */
public class UnitValue {
}
