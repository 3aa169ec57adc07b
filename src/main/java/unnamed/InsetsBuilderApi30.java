package unnamed;

/**
 * InsetsBuilder chosen from API 30 on.
 */
public class InsetsBuilderApi30 extends InsetsBuilder {
}
