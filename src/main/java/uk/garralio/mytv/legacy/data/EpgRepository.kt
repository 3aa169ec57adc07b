/*
 * Downloads an XMLTV guide, streams it into per-channel programme lists held in memory, and
 * answers now/next lookups by channel name. fetchEpg must run first: it reads the source URL from
 * preferences, fetches the bytes through HttpClient with a 10 MB limit, gunzips them when the URL
 * says so, and replaces the cached list with the result of parseXmlFromStream.
 * getCurrentProgrammes only reads that cached list, matching names exactly and then through
 * normalizeChannelName, which the parser also uses to filter channels.
 */
package uk.garralio.mytv.legacy.data

import android.util.Xml
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import unnamed.AppPreferences

/**
 * EPG 数据仓库（单例）
 * 负责从远程XMLTV源下载、解析EPG数据并缓存
 */
object EpgRepository {
    private const val TAG = "EpgRepository"
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms; within this window a non-empty cache is returned without
     * downloading.
     */
    private const val CACHE_DURATION = 2 * 60 * 60 * 1000L // 2小时缓存

    // 缓存的EPG数据（多频道合并）
    private var cachedEpgList: List<Epg> = emptyList()
    private var lastFetchTime = 0L

    /**
     * 获取所有频道的 EPG 数据
     * 按需调用：仅当首次获取或缓存过期时才拉取
     */
    suspend fun fetchEpg(channelNames: List<String> = emptyList()): Boolean = 
        withContext(Dispatchers.IO) {
            // A thrown exception or OutOfMemoryError gives false and leaves the previous cache and
            // timestamp as they were.
            try {
                // 检查缓存
                if (cachedEpgList.isNotEmpty()
                    && System.currentTimeMillis() - lastFetchTime < CACHE_DURATION
                ) {
                    return@withContext true
                }

                // A missing or empty preference falls back to the built-in default source.
                var epgUrl = AppPreferences.sp.getString("epg_source_url", "") ?: ""
                // 未配置时使用默认EPG源
                if (epgUrl.isEmpty()) {
                    epgUrl = "http://epg.51zmt.top:8000/e.xml.gz"
                }

                // A null body ends the fetch with false before anything is parsed.
                val bytes = HttpClient.getBytes(epgUrl, maxSizeBytes = 10L * 1024 * 1024) ?: return@withContext false

                // 按扩展名判断是否为 gzip 压缩
                val inputStream: InputStream = if (epgUrl.endsWith(".gz")) {
                    // Decompression is chosen by the URL suffix alone, not by inspecting the
                    // downloaded bytes.
                    GZIPInputStream(ByteArrayInputStream(bytes))
                } else {
                    ByteArrayInputStream(bytes)
                }

                // 解析 XMLTV（流式解析，避免大文件 OOM）
                cachedEpgList = inputStream.use { stream ->
                    parseXmlFromStream(stream, channelNames)
                }

                // An empty parse result still returns true, but because the cache is empty the
                // next call downloads again.
                lastFetchTime = System.currentTimeMillis()
                true
            } catch (e: OutOfMemoryError) {
                // 内存不足，触发GC后放弃本次拉取
                System.gc()
                false
            } catch (e: Exception) {
                false
            }
        }

    /**
     * 根据频道名获取当前节目和下一个节目
     * @param channelName 频道名
     * @return 当前和下一个节目
     */
    fun getCurrentProgrammes(channelName: String): EpgProgrammeCurrent? {
        // 先按精确匹配找频道
        var epg = cachedEpgList.find { it.channel == channelName }

        // 精确匹配失败，标准化名称再找
        if (epg == null) {
            // Normalization runs only after an exact miss, so "News-1 [HD]" and "NEWS 1 HD" both
            // become "news1hd"; the first cached channel matching that form wins.
            val normalizedName = normalizeChannelName(channelName)
            epg = cachedEpgList.find { normalizeChannelName(it.channel) == normalizedName }
        }
        // Null when neither rule finds a channel.
        return epg?.currentProgrammes()
    }

    /**
     * 标准化频道名（用于模糊匹配）
     */
    fun normalizeChannelName(name: String): String = name
        .replace("[", "")
        .replace("]", "")
        .replace("-", "")
        .replace("_", "")
        .replace(" ", "")
        .replace("+", "")
        .lowercase()

    /**
     * 流式解析 XMLTV 数据，避免大文件一次性加载到内存
     * @param stream        输入流
     * @param channelNames  目标频道名列表，空列表表示全部
     */
    private fun parseXmlFromStream(stream: InputStream, channelNames: List<String>): List<Epg> {
        // Keyed by the display name when one was seen for the channel id, otherwise by the raw id.
        val channelMap = mutableMapOf<String, MutableList<EpgProgramme>>()
        val displayNameMap = mutableMapOf<String, String>() // id -> display-name

        // A parse error stops reading quietly; programmes collected before it are still returned.
        try {
            val parser: XmlPullParser = Xml.newPullParser()
            parser.setInput(InputStreamReader(stream, "UTF-8"))

            var eventType = parser.eventType
            // Holds the id of the last <channel> start tag and is not cleared at its end tag; a
            // later display-name for the same id overwrites the earlier one.
            var currentChannelId = ""
            // A time with a zone offset ("yyyyMMddHHmmss +HHMM") is read in that zone; one without
            // is read in the device's default zone.
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            val zonedFormat = SimpleDateFormat("yyyyMMddHHmmssZ", Locale.US)

            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        when (parser.name) {
                            "channel" -> {
                                currentChannelId = parser.getAttributeValue(null, "id") ?: ""
                            }
                            "display-name" -> {
                                if (currentChannelId.isNotEmpty()) {
                                    val name = parser.nextText()
                                    displayNameMap[currentChannelId] = name
                                }
                            }
                            "programme" -> {
                                // An id resolves to a display name only if its <channel> block
                                // came earlier in the document.
                                val channelId = parser.getAttributeValue(null, "channel") ?: ""
                                val startStr = parser.getAttributeValue(null, "start") ?: ""
                                val stopStr = parser.getAttributeValue(null, "stop") ?: ""

                                // 使用 display-name 优先
                                val targetChannel = displayNameMap[channelId] ?: channelId

                                // 检查是否需要解析此频道
                                val shouldParse = channelNames.isEmpty() || channelNames.any { name ->
                                    normalizeChannelName(name) == normalizeChannelName(targetChannel)
                                }

                                // An empty channelNames keeps every programme; otherwise names are
                                // compared after normalization, so "News-1" selects a guide
                                // channel named "news 1".
                                if (shouldParse) {
                                    // With a ParsePosition, zonedFormat returns null instead of
                                    // throwing, so "yyyyMMddHHmmss +HHMM" is read once its space
                                    // is removed, and a string without an offset falls back to its
                                    // first 14 characters; if that also fails, the time becomes 0.
                                    val startAt = try {
                                        (zonedFormat.parse(startStr.replace(" ", ""), ParsePosition(0)) ?: dateFormat.parse(startStr.take(14)))?.time ?: 0L
                                    } catch (e: Exception) { 0L }

                                    val endAt = try {
                                        (zonedFormat.parse(stopStr.replace(" ", ""), ParsePosition(0)) ?: dateFormat.parse(stopStr.take(14)))?.time ?: 0L
                                    } catch (e: Exception) { 0L }

                                    // 解析节目标题
                                    var title = ""
                                    // Consumes the programme's children up to its own end tag, so
                                    // the outer loop resumes after this programme; when there are
                                    // several titles, the last one wins.
                                    while (!(parser.eventType == XmlPullParser.END_TAG
                                        && parser.name == "programme")
                                    ) {
                                        if (parser.eventType == XmlPullParser.START_TAG
                                            && parser.name == "title"
                                        ) {
                                            title = parser.nextText()
                                        }
                                        parser.next()
                                    }

                                    // Entries without a title or without both parseable times are
                                    // dropped silently.
                                    if (title.isNotEmpty() && startAt > 0 && endAt > 0) {
                                        channelMap.getOrPut(targetChannel) {
                                            mutableListOf()
                                        }.add(
                                            EpgProgramme(
                                                title = title,
                                                startAt = startAt,
                                                endAt = endAt
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                eventType = parser.next()
            }
        } catch (e: Exception) {
            // 解析失败静默处理
        }

        // Each channel's programmes are sorted by start time; channels keep the map's insertion
        // order, which is the order in which they first appeared.
        return channelMap.map { (channel, programs) ->
            Epg(channel = channel, programmes = programs.sortedBy { it.startAt })
        }
    }
}
