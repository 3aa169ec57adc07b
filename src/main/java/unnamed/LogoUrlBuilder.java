package unnamed;

import android.net.Uri;

/** A logo URL from the provider template: {name} is the channel name, URL-encoded. */
public final class LogoUrlBuilder {
    private LogoUrlBuilder() {
    }

    public static String build(String name, String template) {
        if (template == null || template.trim().isEmpty()) {
            return null;
        }
        return template.replace("{name}", Uri.encode(StringUtils.trim(name).toString()));
    }
}
