/*
 * Builds user-facing text in simplified Chinese, traditional Chinese and English, leaving
 * LocaleText to choose one.
 */
package unnamed;

public final class AppUtils {
    public static String localized(String zh, String tw, String en) {
        return LocaleText.localized(zh, tw, en);
    }

    /** Lockout text of the redeem screen. */
    public static String countdownText(int seconds) {
        // All three variants get the current count, so any chosen language shows it.
        return LocaleText.pick("错误次数过多，请 " + seconds + " 秒后重试", "錯誤次數過多，請 " + seconds + " 秒後重試",
                "Too many attempts, retry in " + seconds + " s");
    }
}
