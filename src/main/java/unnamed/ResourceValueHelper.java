/*
 * Fills typedValue with the resource's value for the given screen density by passing through to
 * Resources.getValueForDensity.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public abstract class ResourceValueHelper {

    public static void loadDensityValue(Resources resources, int resId, int density, TypedValue typedValue, boolean resolveRefs) {
        resources.getValueForDensity(resId, density, typedValue, resolveRefs);
    }
}
