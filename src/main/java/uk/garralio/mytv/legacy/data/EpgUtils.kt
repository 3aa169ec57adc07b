/*
 * Keeps an in-memory XMLTV programme guide keyed by channel display name, fills it from a JSON
 * file in app storage on init or from a download in loadEpg, and answers per-channel queries from
 * it. Freshness is tracked by the "epg_cache_last_update" timestamp in AppPreferences.sp, while
 * the last guide address lives in a separate "epg_prefs" store. A change of address clears memory,
 * the file and the timestamp before anything else happens. Every query goes through
 * findChannelProgrammes, which merges exact and normalized-name matches into one list sorted by
 * start time. Call init before loadEpg, otherwise the file and the URL store are skipped.
 */
package uk.garralio.mytv.legacy.data

import android.content.Context
import android.util.Xml

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

import unnamed.AppPreferences
import unnamed.normalizedEpgKey

object EpgUtils {
    private const val TAG = "EpgUtils"
    /**
     * Used in both loadFromLocalCache and hasCache, so a cache is treated as valid for 24 hours
     * after the last successful saveToLocalCache.
     */
    private const val CACHE_DURATION = 24 * 60 * 60 * 1000L // 24小时，单位毫秒
    private const val EPG_CACHE_FILE = "epg_cache.json"
    /**
     * Replaced as a whole rather than mutated, so readers always see either the old map or the new
     * one. It stays empty until a fresh file is loaded or a download succeeds.
     */
    private var epgCache: Map<String, List<EpgProgramme>> = emptyMap()

    /**
     * 按规范化名称建立的索引，用于模糊匹配。
     */
    private var normalizedNameIndex: Map<String, List<String>> = emptyMap()
    
    /**
     * Holds the application context, not the caller's, so the object does not keep an activity
     * alive. While it is null, every file and "epg_prefs" operation silently does nothing.
     */
    private var appContext: Context? = null
    
    fun init(context: Context) {
        appContext = context.applicationContext
        // 启动时从本地加载缓存
        loadFromLocalCache()
    }
    
    /**
     * 从本地文件加载EPG缓存
     */
    private fun loadFromLocalCache() {
        // Any failure here, such as a missing key or malformed JSON, leaves epgCache as it was, so
        // a corrupt file simply means nothing is loaded.
        try {
            val context = appContext ?: return
            val cacheFile = File(context.filesDir, EPG_CACHE_FILE)
            if (!cacheFile.exists()) {
                return
            }
            
            // 检查缓存是否过期
            val prefs = AppPreferences.sp
            val lastUpdateTime = prefs.getLong("epg_cache_last_update", 0)
            val now = System.currentTimeMillis()
            // The file is kept on disk even when stale; it is only ignored here and is overwritten
            // by the next successful save.
            if (now - lastUpdateTime >= CACHE_DURATION) {
                return // 缓存已过期，需要重新下载
            }
            
            // 从文件加载JSON并解析
            val jsonString = cacheFile.readText(Charsets.UTF_8)
            val jsonObject = JSONObject(jsonString)
            val cache = mutableMapOf<String, List<EpgProgramme>>()
            
            jsonObject.keys().forEach { channel ->
                val programmes = mutableListOf<EpgProgramme>()
                val programmesArray = jsonObject.getJSONArray(channel)
                for (i in 0 until programmesArray.length()) {
                    val prog = programmesArray.getJSONObject(i)
                    programmes.add(
                        EpgProgramme(
                            title = prog.getString("title"),
                            startAt = prog.getLong("startAt"),
                            endAt = prog.getLong("endAt")
                        )
                    )
                }
                cache[channel] = programmes
            }
            
            epgCache = cache
            // The index must be rebuilt whenever epgCache changes, or fuzzy lookups would point at
            // keys from the previous map.
            buildNormalizedIndex()
        } catch (e: Exception) {
            // 忽略错误
        }
    }
    
    /**
     * 将EPG缓存保存到本地文件
     */
    internal fun saveToLocalCache() {
        // Saves the current epgCache as an object of channel name to arrays of {title, startAt,
        // endAt}, the same layout loadFromLocalCache reads back.
        try {
            val context = appContext ?: return
            val cacheFile = File(context.filesDir, EPG_CACHE_FILE)
            
            // 将缓存转换为JSON格式
            val jsonObject = JSONObject()
            epgCache.forEach { (channel, programmes) ->
                val programmesArray = JSONArray()
                programmes.forEach { prog ->
                    val progObj = JSONObject().apply {
                        put("title", prog.title)
                        put("startAt", prog.startAt)
                        put("endAt", prog.endAt)
                    }
                    programmesArray.put(progObj)
                }
                jsonObject.put(channel, programmesArray)
            }

            // 保存为文件
            cacheFile.writeText(jsonObject.toString(), Charsets.UTF_8)

            // 记录最后更新时间
            val lastUpdateTime = System.currentTimeMillis()
            val prefs = AppPreferences.sp
            // The timestamp is written only after writeText succeeds, so a failed write leaves the
            // previous freshness time unchanged.
            prefs.edit().putLong("epg_cache_last_update", lastUpdateTime).apply()

        } catch (e: Exception) {
            // 忽略错误
        }
    }

    suspend fun loadEpg(epgUrl: String) {
        withContext(Dispatchers.IO) {
            if (epgUrl.isBlank()) return@withContext

            val context = appContext
            val lastEpgUrl = context?.getSharedPreferences("epg_prefs", Context.MODE_PRIVATE)
                ?.getString("last_epg_url", "") ?: ""
            // Comparing against the stored address means the first call after install also clears,
            // because the default is an empty string.
            if (!lastEpgUrl.equals(epgUrl)) {
                clearCache()
            }

            appContext?.getSharedPreferences("epg_prefs", Context.MODE_PRIVATE)?.edit()?.putString("last_epg_url", epgUrl)?.apply()

            // Reached with a valid cache only when init loaded a fresh file for the same address,
            // or an earlier call in this process already downloaded it.
            if (hasCache()) return@withContext

            try {
                epgCache = fetchAndParseEpg(epgUrl)
                buildNormalizedIndex()
                saveToLocalCache()
            } catch (e: OutOfMemoryError) {
                System.gc()
            } catch (e: Exception) {
                // 忽略错误
            }
        }
    }

    /**
     * 下载EPG数据（最大10MB），以 .gz 结尾的地址先按 gzip 解压再解析
     */
    private fun fetchAndParseEpg(epgUrl: String): Map<String, List<EpgProgramme>> {
        val bytes = HttpClient.getBytes(epgUrl, maxSizeBytes = 10 * 1024 * 1024L)
            ?: throw Exception("EPG数据下载失败")
        // The choice is made by the address suffix alone, not by inspecting the bytes.
        val inputStream: InputStream = if (epgUrl.endsWith(".gz")) {
            GZIPInputStream(ByteArrayInputStream(bytes))
        } else {
            ByteArrayInputStream(bytes)
        }
        return inputStream.use { parseEpgFromStream(it) }
    }

    /**
     * 解析 XMLTV 格式的节目单，以频道显示名称为键
     */
    private fun parseEpgFromStream(inputStream: InputStream): Map<String, List<EpgProgramme>> {
        val parser = Xml.newPullParser()
        // With namespace processing off, parser.name returns tag names exactly as written,
        // including any prefix.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(InputStreamReader(inputStream, "UTF-8"))

        // 频道 id -> 频道显示名称
        val channelNames = mutableMapOf<String?, String>()
        val programmes = mutableMapOf<String, MutableList<EpgProgramme>>()

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "channel" -> {
                        // nextTag moves to the first child element and nextText reads its text, so
                        // the display name is taken only from the first child of a channel
                        // element.
                        val channelId = parser.getAttributeValue(null, "id")
                        parser.nextTag()
                        val displayName = parser.nextText()
                        channelNames[channelId] = displayName
                        // An empty list is registered for every channel, so a channel with no
                        // programmes still appears as a key. A later channel with the same display
                        // name replaces that list.
                        programmes[displayName] = mutableListOf()
                    }
                    "programme" -> {
                        val channelId = parser.getAttributeValue(null, "channel")
                        val start = parser.getAttributeValue(null, "start")
                        val stop = parser.getAttributeValue(null, "stop")
                        parser.nextTag()
                        // As with channels, the title is the text of the first child element of
                        // the programme.
                        val title = parser.nextText()
                        // Programmes are attached only to channels whose channel element appeared
                        // earlier in the stream. Others are dropped because the id lookup returns
                        // null.
                        val displayName = channelNames[channelId]
                        if (displayName != null) {
                            programmes[displayName]?.add(EpgProgramme(title, parseTime(start), parseTime(stop)))
                        }
                    }
                }
            }
            eventType = parser.next()
        }
        return programmes
    }

    /**
     * 解析 XMLTV 时间（yyyyMMddHHmmss +HHMM），缺省时区为 +0800，失败时返回 0
     */
    private fun parseTime(time: String): Long {
        if (time.length < 14) return 0L
        return try {
            val dateTime = time.substring(0, 14)
            // For "yyyyMMddHHmmss +0100", the text after index 15 is "+0100". For a string of
            // exactly 14 or 15 characters, the default offset is used.
            val offset = if (time.length > 15) time.substring(15).trim() else "+0800"
            val format: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            if (offset.isNotEmpty()) {
                // Only the sign and hour digits are read, so "+0100" becomes 1 and "GMT+1", and
                // "-0500" becomes -5 and "GMT-5".
                val hours = offset.substring(0, 3).toIntOrNull() ?: 8
                format.timeZone = TimeZone.getTimeZone("GMT${if (hours >= 0) "+" else ""}$hours")
            }
            format.parse(dateTime)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }
    
    /**
     * 获取下一条节目信息
     */
    fun getNextProgramme(channelName: String): EpgProgramme? {
        if (epgCache.isEmpty()) return null

        val now = System.currentTimeMillis()
        val programmes = findChannelProgrammes(channelName) ?: return null
        // This relies on findChannelProgrammes returning the list sorted by startAt, so the first
        // match is the earliest upcoming one.
        return programmes.firstOrNull { it.startAt > now }
    }

    /**
     * 获取频道当前正在播放的节目
     */
    fun getCurrentProgramme(channelName: String): EpgProgramme? {
        if (epgCache.isEmpty()) return null

        val now = System.currentTimeMillis()
        val programmes = findChannelProgrammes(channelName) ?: return null

        // Returns null when now falls in a gap between programmes, or when every programme has
        // already ended or not yet started.
        return programmes.firstOrNull { it.startAt <= now && now < it.endAt }
    }
    
    /**
     * 获取频道的节目单
     */
    fun getChannelProgrammes(channelName: String): List<EpgProgramme> {
        return getChannelProgrammesForDay(channelName, getDayStartMillis(System.currentTimeMillis()))
    }

    /**
     * 获取频道指定日期的节目单
     */
    fun getChannelProgrammesForDay(channelName: String, dayStart: Long): List<EpgProgramme> {
        if (epgCache.isEmpty()) return emptyList()

        val programmes = findChannelProgrammes(channelName) ?: return emptyList()

        val dayEnd = dayStart + 24 * 60 * 60 * 1000L
        // This is an overlap test rather than a containment test. A programme from 23:30 to 00:30
        // appears in both days' lists.
        return programmes.filter { it.endAt > dayStart && it.startAt < dayEnd }
    }

    /**
     * 将毫秒时间戳归一化为当天（系统默认时区）00:00:00.000 的时间戳。
     */
    private fun getDayStartMillis(time: Long): Long {
        return Calendar.getInstance(TimeZone.getDefault()).apply {
            timeInMillis = time
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * 获取频道节目单覆盖的日期列表（按节目开始时间取当天，去重后按时间从早到晚排序）。
     */
    fun getChannelProgrammeDays(channelName: String): List<Long> {
        if (epgCache.isEmpty()) return emptyList()
        val programmes = findChannelProgrammes(channelName) ?: return emptyList()

        // Days are derived only from start times, so a programme running past midnight does not
        // add the following day.
        return programmes.map { getDayStartMillis(it.startAt) }.distinct().sorted()
    }
    
    /**
     * 查找频道节目，支持名称模糊匹配。
     * 合并精确名称、规范化名称及规范化索引匹配到的所有频道的节目，去重后按开始时间排序。
     */
    private fun findChannelProgrammes(channelName: String): List<EpgProgramme>? {
        val normalizedTarget = channelName.normalizedEpgKey()
        val candidates = mutableSetOf<String>()

        // Up to three sources feed the set: the exact key, the normalized key used directly as a
        // key, and every original key whose normalized form matches.
        if (epgCache.containsKey(channelName)) {
            candidates.add(channelName)
        }
        if (epgCache.containsKey(normalizedTarget)) {
            candidates.add(normalizedTarget)
        }
        normalizedNameIndex[normalizedTarget]?.forEach { candidates.add(it) }

        if (candidates.isEmpty()) return null

        val flatCandidates = candidates.flatMap { epgCache[it].orEmpty() }
        // The same programme can be reached through several keys. Deduplicating on start, end and
        // title keeps one copy before sorting.
        val programmes = flatCandidates
            .distinctBy { Triple(it.startAt, it.endAt, it.title) }
            .sortedBy { it.startAt }

        // A null result lets callers treat "no matching channel" and "matched channels with no
        // programmes" the same way.
        return programmes.ifEmpty { null }
    }

    /**
     * 格式化时间为 HH:mm
     */
    fun formatTime(timeMillis: Long): String {
        // Uses the device's default time zone, matching how getDayStartMillis defines days.
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeMillis)
    }
    
    /**
     * 清除EPG缓存
     */
    fun clearCache() {
        epgCache = emptyMap()
        normalizedNameIndex = emptyMap()

        val prefs = AppPreferences.sp
        // Resetting the timestamp to 0 makes both hasCache and loadFromLocalCache treat any
        // leftover data as expired.
        prefs.edit().putLong("epg_cache_last_update", 0).apply()
        
        try {
            val context = appContext ?: return
            val cacheFile = File(context.filesDir, EPG_CACHE_FILE)
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
        } catch (e: Exception) {
            // 忽略错误
        }
    }
    
    /**
     * Several original names can normalize to the same key, so each index entry holds a list of
     * the original names.
     */
    private fun buildNormalizedIndex() {
        val index = mutableMapOf<String, MutableList<String>>()
        for (key in epgCache.keys) {
            val normalized = key.normalizedEpgKey()
            index.getOrPut(normalized) { mutableListOf() }.add(key)
        }
        normalizedNameIndex = index
    }

    /**
     * 检查缓存是否有效
     */
    fun hasCache(): Boolean {
        // 检查本地缓存时间
        val prefs = AppPreferences.sp
        // Both conditions are needed: a fresh timestamp with an empty map, as after a failed
        // download, still reports no cache.
        val lastUpdateTime = prefs.getLong("epg_cache_last_update", 0)
        
        // 如果有内存缓存且未过期，则返回true
        if (epgCache.isNotEmpty() && System.currentTimeMillis() - lastUpdateTime < CACHE_DURATION) {
            return true
        }
        
        return false
    }
    
}
