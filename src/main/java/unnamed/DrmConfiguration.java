/*
 * Holds an immutable DRM setup copied from a DrmSessionConfig, with value equality over its eight
 * instance fields. The constructor checks and copies the source once. After that, equals and
 * hashCode compare and hash the same fields, and they treat the key set bytes by content rather
 * than by array identity. The KEY_ constants are short base-36 strings used as bundle keys.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.UUID;

public final class DrmConfiguration implements Bundleable {
	/**
	 * Integer.toString(n, 36) of a single digit below 10 is just that digit, so the KEY_ constants
	 * are the distinct keys "0" through "7".
	 */
	public static final String KEY_KEY_SET_ID = Integer.toString(6, 36);
	public static final String KEY_LICENSE_URI = Integer.toString(1, 36);
	public static final String KEY_FORCE_DEFAULT_LICENSE_URI = Integer.toString(2, 36);
	public static final BundleCreator CREATOR = new BundleCreator(10);
	public final boolean forceDefaultLicenseUri;
	public final byte[] keySetId;
	public final KeyRequestType licenseRequestHeaders;
	public final Uri licenseUri;
	public final boolean multiSession;
	public final boolean playClearContentWithoutKey;
	public final KeyStatusPolicy sessionForClearTypes;
	public final UUID uuid;
	public static final String KEY_UUID = Integer.toString(0, 36);
	public static final String KEY_MULTI_SESSION = Integer.toString(3, 36);
	public static final String KEY_PLAY_CLEAR_CONTENT = Integer.toString(4, 36);
	public static final String KEY_SESSION_FOR_CLEAR_TYPES = Integer.toString(5, 36);
	public static final String KEY_REQUEST_HEADERS = Integer.toString(7, 36);

	public DrmConfiguration(DrmSessionConfig drmSessionConfig) {
		// A forced default license URI needs a URI to force, so the check fails when
		// forceDefaultLicense is set but licenseUri is null.
		MathUtils.checkArgument(!drmSessionConfig.forceDefaultLicense || drmSessionConfig.licenseUri != null);
		UUID uuid = drmSessionConfig.sessionId;
		// Throws NullPointerException when the session UUID is missing, because equals and
		// hashCode dereference uuid with no null check.
		uuid.getClass();
		this.uuid = uuid;
		this.licenseUri = drmSessionConfig.licenseUri;
		this.licenseRequestHeaders = drmSessionConfig.keyRequestType;
		this.multiSession = drmSessionConfig.multiSession;
		this.forceDefaultLicenseUri = drmSessionConfig.forceDefaultLicense;
		this.playClearContentWithoutKey = drmSessionConfig.playClearContent;
		this.sessionForClearTypes = drmSessionConfig.keyStatusPolicy;
		byte[] bArr = drmSessionConfig.initData;
		// Copies initData so that later changes to the caller's array cannot alter this instance;
		// a null array stays null.
		this.keySetId = bArr != null ? Arrays.copyOf(bArr, bArr.length) : null;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DrmConfiguration)) {
			return false;
		}
		DrmConfiguration drmConfiguration = (DrmConfiguration) obj;
		if (this.uuid.equals(drmConfiguration.uuid) && Util.areEqual(this.licenseUri, drmConfiguration.licenseUri) && Util.areEqual(this.licenseRequestHeaders, drmConfiguration.licenseRequestHeaders) && this.multiSession == drmConfiguration.multiSession && this.forceDefaultLicenseUri == drmConfiguration.forceDefaultLicenseUri && this.playClearContentWithoutKey == drmConfiguration.playClearContentWithoutKey && this.sessionForClearTypes.equals(drmConfiguration.sessionForClearTypes) && Arrays.equals(this.keySetId, drmConfiguration.keySetId)) {
			return true;
		}
		return false;
	}

	public final int hashCode() {
		int i;
		int hashCode = this.uuid.hashCode() * 31;
		Uri uri = this.licenseUri;
		if (uri != null) {
			i = uri.hashCode();
		} else {
			i = 0;
		}
		// Folds the fields in the same order as equals, using the usual multiply-by-31 chain. A
		// null licenseUri adds 0 and each boolean adds 1 or 0.
		return Arrays.hashCode(this.keySetId) + ((this.sessionForClearTypes.hashCode() + ((((((((this.licenseRequestHeaders.hashCode() + ((hashCode + i) * 31)) * 31) + (this.multiSession ? 1 : 0)) * 31) + (this.forceDefaultLicenseUri ? 1 : 0)) * 31) + (this.playClearContentWithoutKey ? 1 : 0)) * 31)) * 31);
	}
}
