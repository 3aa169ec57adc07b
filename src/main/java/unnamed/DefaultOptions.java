/*
 * Options built from a default OptionsBuilder, shared as the DEFAULT constant.
 */
package unnamed;

public final class DefaultOptions extends BaseOptions {
   public static final DefaultOptions DEFAULT = (new OptionsBuilder()).build();

   public DefaultOptions(OptionsBuilder builder) {
      super(builder);
   }
}
