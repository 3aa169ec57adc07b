/*
 * Turns Chinese voice or typed channel requests into channel names and picks the matching entry
 * from a channel list. parseChannelName takes a keyword, or else strips a leading command verb
 * from the command, then resolves the phrase through the alias table or rewrites Chinese numerals
 * and the 中央/央视 prefixes into CCTV form. findBestMatch compares an input with each channel name
 * after normalizeForMatch removes case, separators and quality tags, trying exact, contained and
 * containing matches in turn before falling back to the alias table. Both static entry points
 * reach the private helpers through INSTANCE, and the two static maps are only read here.
 */
package uk.garralio.mytv.legacy.sharjeck;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import unnamed.Pair2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PairMaps;
import unnamed.StringUtils;

public final class VoiceCommandParser {

    private static final String TAG = "VoiceCommandParser";

    /**
     * Single instance through which the static methods call the private helpers; the constructor
     * is private, so no other instance exists.
     */
    public static final VoiceCommandParser INSTANCE = new VoiceCommandParser();

    /**
     * Maps each ordinary and formal Chinese numeral to its digit string, with 十 and 拾 both giving
     * "10". Every value is ASCII, so one replacement can never create another key, and the map's
     * iteration order cannot change normalizeChannelName's result.
     */
    private static final Map<String, String> chineseNumbers = PairMaps.mapOfPairs(
        new Pair2("零", "0"),
        new Pair2("一", "1"),
        new Pair2("二", "2"),
        new Pair2("三", "3"),
        new Pair2("四", "4"),
        new Pair2("五", "5"),
        new Pair2("六", "6"),
        new Pair2("七", "7"),
        new Pair2("八", "8"),
        new Pair2("九", "9"),
        new Pair2("十", "10"),

        new Pair2("壹", "1"),
        new Pair2("贰", "2"),
        new Pair2("叁", "3"),
        new Pair2("肆", "4"),
        new Pair2("伍", "5"),
        new Pair2("陆", "6"),
        new Pair2("柒", "7"),
        new Pair2("捌", "8"),
        new Pair2("玖", "9"),
        new Pair2("拾", "10")
    );

    /**
     * Looked up only by exact key on the whole phrase, with no normalization; values are either a
     * CCTV code or a provincial satellite channel's full name.
     */
    private static final Map<String, String> channelAliases = PairMaps.mapOfPairs(
        new Pair2("中央一台", "CCTV1"),
        new Pair2("中央1台", "CCTV1"),
        new Pair2("央视一套", "CCTV1"),
        new Pair2("央视1套", "CCTV1"),

        new Pair2("中央二台", "CCTV2"),
        new Pair2("中央2台", "CCTV2"),
        new Pair2("央视二套", "CCTV2"),
        new Pair2("央视2套", "CCTV2"),

        new Pair2("中央三台", "CCTV3"),
        new Pair2("中央3台", "CCTV3"),
        new Pair2("央视三套", "CCTV3"),
        new Pair2("央视3套", "CCTV3"),

        new Pair2("中央四台", "CCTV4"),
        new Pair2("中央4台", "CCTV4"),
        new Pair2("央视四套", "CCTV4"),
        new Pair2("央视4套", "CCTV4"),

        new Pair2("中央五台", "CCTV5"),
        new Pair2("中央5台", "CCTV5"),
        new Pair2("央视五套", "CCTV5"),
        new Pair2("央视5套", "CCTV5"),
        new Pair2("体育频道", "CCTV5"),

        new Pair2("中央六台", "CCTV6"),
        new Pair2("中央6台", "CCTV6"),
        new Pair2("央视六套", "CCTV6"),
        new Pair2("央视6套", "CCTV6"),
        new Pair2("电影频道", "CCTV6"),

        new Pair2("中央七台", "CCTV7"),
        new Pair2("中央7台", "CCTV7"),
        new Pair2("央视七套", "CCTV7"),
        new Pair2("央视7套", "CCTV7"),

        new Pair2("中央八台", "CCTV8"),
        new Pair2("中央8台", "CCTV8"),
        new Pair2("央视八套", "CCTV8"),
        new Pair2("央视8套", "CCTV8"),
        new Pair2("电视剧频道", "CCTV8"),

        new Pair2("中央九台", "CCTV9"),
        new Pair2("中央9台", "CCTV9"),
        new Pair2("央视九套", "CCTV9"),
        new Pair2("央视9套", "CCTV9"),
        new Pair2("纪录频道", "CCTV9"),

        new Pair2("中央十台", "CCTV10"),
        new Pair2("中央10台", "CCTV10"),
        new Pair2("央视十套", "CCTV10"),
        new Pair2("央视10套", "CCTV10"),
        new Pair2("科教频道", "CCTV10"),

        new Pair2("中央十一台", "CCTV11"),
        new Pair2("中央11台", "CCTV11"),
        new Pair2("央视十一套", "CCTV11"),
        new Pair2("央视11套", "CCTV11"),
        new Pair2("戏曲频道", "CCTV11"),

        new Pair2("中央十二台", "CCTV12"),
        new Pair2("中央12台", "CCTV12"),
        new Pair2("央视十二套", "CCTV12"),
        new Pair2("央视12套", "CCTV12"),
        new Pair2("社会与法", "CCTV12"),

        new Pair2("中央十三台", "CCTV13"),
        new Pair2("中央13台", "CCTV13"),
        new Pair2("央视十三套", "CCTV13"),
        new Pair2("央视13套", "CCTV13"),
        new Pair2("新闻频道", "CCTV13"),

        new Pair2("中央十四台", "CCTV14"),
        new Pair2("中央14台", "CCTV14"),
        new Pair2("央视十四套", "CCTV14"),
        new Pair2("央视14套", "CCTV14"),
        new Pair2("少儿频道", "CCTV14"),

        new Pair2("中央十五台", "CCTV15"),
        new Pair2("中央15台", "CCTV15"),
        new Pair2("央视十五套", "CCTV15"),
        new Pair2("央视15套", "CCTV15"),
        new Pair2("音乐频道", "CCTV15"),

        new Pair2("中央十六台", "CCTV16"),
        new Pair2("中央16台", "CCTV16"),
        new Pair2("央视十六套", "CCTV16"),
        new Pair2("央视16套", "CCTV16"),
        new Pair2("奥林匹克", "CCTV16"),

        new Pair2("中央十七台", "CCTV17"),
        new Pair2("中央17台", "CCTV17"),
        new Pair2("央视十七套", "CCTV17"),
        new Pair2("央视17套", "CCTV17"),
        new Pair2("农业农村", "CCTV17"),

        // Provincial satellite channels
        // 湖南 Hunan
        new Pair2("湖南台", "湖南卫视"),
        new Pair2("芒果台", "湖南卫视"),
        // 浙江 Zhejiang
        new Pair2("浙江台", "浙江卫视"),
        // 江苏 Jiangsu
        new Pair2("江苏台", "江苏卫视"),
        // 东方 Dragon TV (Shanghai)
        new Pair2("东方台", "东方卫视"),
        new Pair2("上海台", "东方卫视"),
        // 北京 Beijing
        new Pair2("北京台", "北京卫视"),
        // 广东 Guangdong
        new Pair2("广东台", "广东卫视"),
        // 深圳 Shenzhen
        new Pair2("深圳台", "深圳卫视"),
        // 天津 Tianjin
        new Pair2("天津台", "天津卫视"),
        // 山东 Shandong
        new Pair2("山东台", "山东卫视"),
        // 河南 Henan
        new Pair2("河南台", "河南卫视"),
        // 湖北 Hubei
        new Pair2("湖北台", "湖北卫视"),
        // 四川 Sichuan
        new Pair2("四川台", "四川卫视"),
        // 安徽 Anhui
        new Pair2("安徽台", "安徽卫视"),
        // 辽宁 Liaoning
        new Pair2("辽宁台", "辽宁卫视")
    );

    /**
     * Returns an entry of channelNames or null. Each pass scans the whole list before the next
     * pass starts, so an exact match late in the list beats a partial match early in it, and
     * within a pass the first entry in list order wins.
     */
    public static final String findBestMatch(String input, List<String> channelNames) {
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(channelNames, "channelNames");

        if (StringUtils.isBlank(input) || channelNames.isEmpty()) {
            return null;
        }

        // The input is normalized once; every channel name is normalized again on each pass.
        String normalizedInput = INSTANCE.normalizeForMatch(input);

        String exactMatchByNormalizing = null;
        for (String item : channelNames) {
            if (Intrinsics.areEqual(INSTANCE.normalizeForMatch(item), normalizedInput)) {
                exactMatchByNormalizing = item;
                break;
            }
        }
        if (exactMatchByNormalizing != null) {
            return exactMatchByNormalizing;
        }

        // Second pass: the channel name contains the input, e.g. input "CCTV5" becomes "cctv5" and
        // is found in "CCTV5+ 体育赛事", normalized "cctv5+体育赛事". The match is case-sensitive, but
        // both sides are already lowercase.
        String partialMatch = null;
        for (String item : channelNames) {
            if (StringsKt.contains(INSTANCE.normalizeForMatch(item), normalizedInput, false)) {
                partialMatch = item;
                break;
            }
        }
        if (partialMatch != null) {
            return partialMatch;
        }

        // Third pass: the input contains the channel name, e.g. "湖南卫视直播" matches a channel "湖南卫视
        // HD", normalized "湖南卫视".
        String reverseMatch = null;
        for (String item : channelNames) {
            if (StringsKt.contains(normalizedInput, INSTANCE.normalizeForMatch(item), false)) {
                reverseMatch = item;
                break;
            }
        }
        if (reverseMatch != null) {
            return reverseMatch;
        }

        // Alias fallback keyed on the raw input, not the normalized one. For example, "芒果台" gives
        // "湖南卫视", which the loop below then finds inside a channel "湖南卫视 HD".
        String canonicalName = channelAliases.get(input);
        if (canonicalName == null) {
            canonicalName = input;
        }
        // With no alias, canonicalName is the input itself, which the three passes already failed
        // on, so there is nothing left to try.
        if (canonicalName.equals(input)) {
            return null;
        }

        String normalizedCanonicalName = INSTANCE.normalizeForMatch(canonicalName);
        for (String item : channelNames) {
            if (StringsKt.contains(INSTANCE.normalizeForMatch(item), normalizedCanonicalName, false)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Trace of "央视十三": numerals give "央视103", the prefix gives "CCTV103", and the regex gives
     * "CCTV13". Removing 套 and 台 drops the suffixes, as in "央视五套" becoming "CCTV5".
     */
    private String normalizeChannelName(String name) {
        String normalized = name;

        for (Map.Entry<String, String> entry : chineseNumbers.entrySet()) {
            normalized = StringsKt.replace(normalized, entry.getKey(), entry.getValue(), false);
        }

        normalized = StringsKt.replace(normalized, "中央", "CCTV", false);
        normalized = StringsKt.replace(normalized, "央视", "CCTV", false);
        normalized = StringsKt.replace(normalized, "套", "", false);
        normalized = StringsKt.replace(normalized, "台", "", false);

        // 十三 becomes "103" after numeral replacement. The lookahead requires a following digit and
        // does not consume it, so "CCTV103" turns into "CCTV13", while a bare "CCTV10" is left
        // unchanged.
        Regex cctv10SpecialPattern = new Regex("CCTV10(?=[0-9])");
        normalized = cctv10SpecialPattern.replace(normalized, VoiceCommandParser::replacementForMatch);

        return normalized;
    }

    /**
     * Lowercases first, with Locale.ROOT so the result does not depend on the device locale, so
     * that "HD", "SD", "4K" and "8K" in any case are caught by the lowercase patterns that follow.
     */
    private String normalizeForMatch(String name) {
        String lowerCase = name.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");

        String normalized = StringsKt.replace(lowerCase, " ", "", false);
        normalized = StringsKt.replace(normalized, "-", "", false);
        normalized = StringsKt.replace(normalized, "_", "", false);

        normalized = StringsKt.replace(normalized, "高清", "", false);
        normalized = StringsKt.replace(normalized, "标清", "", false);
        normalized = StringsKt.replace(normalized, "超清", "", false);
        normalized = StringsKt.replace(normalized, "hd", "", false);
        normalized = StringsKt.replace(normalized, "sd", "", false);
        normalized = StringsKt.replace(normalized, "4k", "", false);
        normalized = StringsKt.replace(normalized, "8k", "", false);

        return normalized;
    }

    /**
     * Returns the trimmed command with at most one leading command verb removed; text with no
     * known verb comes back only trimmed.
     */
    private String extractChannelFromCommand(String command) {
        // Order matters: "切换到" is tested before "切换", otherwise "切换到湖南台" would leave "到湖南台". The
        // loop stops after the first matching verb.
        List<String> commandWords = Arrays.asList(new String[]{"切换到", "换到", "切到", "播放", "看", "打开", "转到", "调到", "换成", "切换"});

        String processed = StringUtils.trim(command).toString();

        for (String word : commandWords) {
            if (StringsKt.startsWith(processed, word, false)) {
                String substring = processed.substring(word.length());
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                processed = StringUtils.trim(substring).toString();
                break;
            }
        }

        return processed;
    }

    /**
     * Returns "" when both keyword and command are blank, an alias value when the whole phrase is
     * an alias key, and otherwise the numeral and prefix rewrite of the phrase.
     */
    public static final String parseChannelName(String command, String keyword) {
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(keyword, "keyword");

        String processed = StringUtils.trim(keyword).toString();

        // A non-blank keyword takes precedence, and the command is parsed only when the keyword is
        // blank.
        if (StringUtils.isBlank(processed) && !StringUtils.isBlank(command)) {
            processed = INSTANCE.extractChannelFromCommand(command);
        }

        if (StringUtils.isBlank(processed)) {
            return "";
        }

        // Aliases are checked before any rewriting, so names with no number, such as "体育频道" giving
        // "CCTV5", still resolve.
        String canonicalName = channelAliases.get(processed);
        if (canonicalName != null) {
            return canonicalName;
        }

        return INSTANCE.normalizeChannelName(processed);
    }

    /**
     * Ignores the match and returns "CCTV1". The matched text is always "CCTV10", since the
     * lookahead digit is not part of it, so this removes the extra 0.
     */
    private static final CharSequence cctv10Replacement(MatchResult matchResult) {
        Intrinsics.checkNotNullParameter(matchResult, "matchResult");
        return "CCTV1";
    }

    /**
     * Callback passed to Regex.replace in normalizeChannelName; it only delegates to
     * cctv10Replacement.
     */
    public static CharSequence replacementForMatch(MatchResult matchResult) {
        return cctv10Replacement(matchResult);
    }

    private VoiceCommandParser() {
    }
}
