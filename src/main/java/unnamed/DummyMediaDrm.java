/*
 * Placeholder DRM bridge for when no real media DRM is in use. Calls that need a session, key or
 * provisioning throw IllegalStateException, and openProvisionSession throws a checked
 * MediaDrmException instead. The listener setters, closeSession and release do nothing, so
 * teardown calls on this object return normally. getRequestType returns the fixed value 1.
 */
package unnamed;

import android.media.MediaDrmException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DummyMediaDrm implements MediaDrmBridge {
  @Override
  public final void provideKeyResponse(byte[] sessionId, byte[] payload) {
    throw new IllegalStateException();
  }

  @Override
  public final Map queryKeyStatus(byte[] sessionId) {
    throw new IllegalStateException();
  }

  @Override
  public final void closeSession(byte[] sessionId) {
  }

  @Override
  public final byte[] getKeyRequest(byte[] sessionId, byte[] payload) {
    throw new IllegalStateException();
  }

  @Override
  public final ProvisionRequestData getProvisionRequest() {
    throw new IllegalStateException();
  }

  @Override
  public final void openSession(byte[] data) {
    // openSession fails with the unchecked IllegalStateException, while openProvisionSession below
    // uses the checked MediaDrmException.
    throw new IllegalStateException();
  }

  @Override
  public final KeyRequestData createKeyRequest(byte[] sessionId, List list, int i, HashMap hashMap) {
    throw new IllegalStateException();
  }

  @Override
  public final int getRequestType() {
    return 1;
  }

  @Override
  public final void setPropertyListener(byte[] sessionId, LogSessionHolder mediaDrmCallback) {
  }

  @Override
  public final CryptoConfigData getKeyStatus(byte[] sessionId) {
    throw new IllegalStateException();
  }

  @Override
  public final boolean requiresSecureDecoder(String type, byte[] sessionId) {
    throw new IllegalStateException();
  }

  @Override
  public final byte[] openProvisionSession() throws MediaDrmException {
    // Being a MediaDrmException, this failure reaches callers through the declared throws clause
    // rather than as a runtime exception.
    throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
  }

  @Override
  public final void setOnEventListener(DrmEventListener listener) {
  }

  @Override
  public final void release() {
  }
}
