package unnamed;

/** Value type that SingleUriMediaSource hands to each period as its load error policy. */
public class UnitValue {
}
