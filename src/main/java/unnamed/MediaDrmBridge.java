/*
 * Declares the MediaDrm operations the player calls: opening and closing sessions, building key
 * and provisioning requests, passing key responses back, querying key status and registering
 * listeners. Most calls take a session id byte array that names the session they act on.
 */
package unnamed;

import android.media.MediaDrmException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Access to a MediaDrm. */
public interface MediaDrmBridge {
    void provideKeyResponse(byte[] sessionId, byte[] payload);

    Map queryKeyStatus(byte[] sessionId);

    void closeSession(byte[] sessionId);

    byte[] getKeyRequest(byte[] sessionId, byte[] payload);

    ProvisionRequestData getProvisionRequest();

    void openSession(byte[] data);

    KeyRequestData createKeyRequest(byte[] sessionId, List list, int i, HashMap hashMap);

    int getRequestType();

    void setPropertyListener(byte[] sessionId, LogSessionHolder mediaDrmCallback);

    CryptoConfigData getKeyStatus(byte[] sessionId);

    boolean requiresSecureDecoder(String type, byte[] sessionId);

    /**
     * The only method here that declares the platform's MediaDrmException.
     */
    byte[] openProvisionSession() throws MediaDrmException;

    void setOnEventListener(DrmEventListener listener);

    void release();
}
