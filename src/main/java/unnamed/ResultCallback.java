/*
 * Callback that receives one ResultPayload through onResult.
 */
package unnamed;

public interface ResultCallback extends CallbackBase {
   void onResult(ResultPayload result);
}
