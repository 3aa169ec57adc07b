package unnamed;

/**
 * Three-way text pick by language: app_language, then default_language, then "zh-CN". "zh-TW" and
 * "en" get their own text; every other code gets the first.
 */
public final class LocaleText {
    public static String pick(String zh, String tw, String en) {
        String lang = AppPreferences.prefs.getString("app_language", "");
        if (lang == null || lang.isEmpty()) lang = AppPreferences.prefs.getString("default_language", "zh-CN");
        if (lang == null) lang = "zh-CN";
        return lang.equals("zh-TW") ? tw : lang.equals("en") ? en : zh;
    }

    public static String select(String zh, String tw, String en) {
        return pick(zh, tw, en);
    }

    public static String localized(String zh, String tw, String en) {
        return pick(zh, tw, en);
    }

    public static String localize(String zh, String tw, String en) {
        return pick(zh, tw, en);
    }

    public static String formatRemainingDays(int days) {
        return pick("剩余 " + days + " 天", "剩餘 " + days + " 天", days + " days left");
    }

    public static String vipStatusLabel(String status) {
        return status;
    }

    public static String redeemSuccessMessage(int vipDays) {
        return pick("兑换成功！会员剩余 " + vipDays + " 天", "兌換成功！會員剩餘 " + vipDays + " 天",
                "Redeemed! VIP days: " + vipDays);
    }
}
