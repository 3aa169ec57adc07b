/*
 * Turns channel playlist text into a ChannelList of named groups. parse first strips a byte-order
 * mark and normalizes line endings. It then hands the text to the M3U parser when EXTM3U or EXTINF
 * markers are present, and otherwise to the comma-based genre parser. Both parsers scan line by
 * line, carrying the current group forward. Within a group, channels with the same name are merged
 * by appending URLs. Each group also gets a lock flag and an MD5 password hash. Groups come out in
 * first-seen order, because mutableMapOf keeps insertion order.
 */
package uk.garralio.mytv.legacy.data

import java.security.MessageDigest

object ChannelParser {

    private const val TAG = "ChannelParser"
    
    // Regex patterns for playlist parsing
    private val GROUP_NAME_PATTERN = """group-title="([^"]+)"""".toRegex()
    private val CHANNEL_LOGO_PATTERN = """tvg-logo="([^"]+)"""".toRegex()
    private val EPG_URL_PATTERN = """x-tvg-url="([^"]+)"""".toRegex()
    private val HTTP_USER_AGENT_PATTERN = """http-user-agent="([^"]+)"""".toRegex()
    private const val LINE_UA_SEPARATOR = "${'$'}${'$'}"  // $$ 分隔，用于单条线路独立 UA
    /**
     * Captures an already-computed 32-character lowercase hex hash, which is stored as the group
     * hash without hashing it again.
     */
    private val LOCKED_MARKER_PATTERN = """#genre#LOCKED:([a-f0-9]{32})#""".toRegex()
    
    /**
     * Extract an inline group password from a group name of the form "栏目名_password".
     *
     * The name is split at the first "_"; both parts are trimmed.
     *
     * @param groupName The full group name string
     * @return Pair of (cleanGroupName, passwordString) or (originalString, null) if no password
     */
    private fun extractInlineGroupPassword(groupName: String): Pair<String, String?> {
        val separator = groupName.indexOf('_')
        // The bounds reject a leading or trailing underscore. For example, "体育_1234" gives ("体育",
        // "1234"), while "_x" and "x_" come back unchanged with a null password.
        if (separator > 0 && separator < groupName.lastIndex) {
            val name = groupName.substring(0, separator).trim()
            val pwd = groupName.substring(separator + 1).trim()
            if (name.isNotEmpty() && pwd.isNotEmpty()) {
                return name to pwd
            }
        }

        return groupName to null
    }

    private fun isM3uFormat(data: String): Boolean {
        // parse checks this before the TVBox test, so text that carries both M3U markers and genre
        // lines is parsed as M3U.
        return data.contains("#EXTM3U") || data.contains("#EXTINF")
    }
    
    private fun isTvboxFormat(data: String): Boolean {
        return data.contains("#genre#") || data.contains(",http") || 
               data.contains(",javascript://") || data.contains(",webview://")
    }

    private fun md5(input: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
        // Produces 32 lowercase hex characters, the same form LOCKED_MARKER_PATTERN accepts, so
        // inline passwords and marker hashes compare alike.
        return digest.joinToString("") { "%02x".format(it) }
    }
    
    private fun parseM3u(data: String): ChannelList {
        val channelList = data.split("\n")
        
        // 使用有序 Map：分组名 -> 频道列表
        val grouped = mutableMapOf<String, MutableList<Channel>>()
        // Maps a group name to (isLocked, passwordHash), kept apart from the channel map so it can
        // be joined to the groups at the end.
        val groupPasswordHashes = mutableMapOf<String, Pair<Boolean, String?>>()
        var epgUrl = ""
        var currentGroupStd = "默认"
        var currentGroupPasswordHash: String? = null
        var currentLogo = ""
        var currentChannelName = ""
        var currentUserAgent = ""
        for (line in channelList) {
            val trimmedLine = line.trim()

            when {
                trimmedLine.startsWith("#EXTM3U") -> {
                    epgUrl = extractEpgUrl(trimmedLine)
                }

                trimmedLine.startsWith("#EXTINF") -> {
                    currentChannelName = extractChannelName(trimmedLine)
                    val rawGroup = extractGroupName(trimmedLine) ?: "默认"
                    val extracted = extractInlineGroupPassword(rawGroup)
                    currentGroupStd = extracted.first
                    currentGroupPasswordHash = extracted.second?.let(::md5)
                    // A password on any EXTINF line locks its group and replaces the stored hash.
                    // Lines without one only register the group as unlocked if it is unseen, so
                    // they never unlock a locked group.
                    if (currentGroupPasswordHash != null) {
                        groupPasswordHashes[currentGroupStd] = true to currentGroupPasswordHash
                    } else {
                        groupPasswordHashes.putIfAbsent(currentGroupStd, false to null)
                    }
                    currentLogo = extractLogo(trimmedLine)
                    currentUserAgent = extractHttpUserAgent(trimmedLine)
                }

                // A URL line is used only while an EXTINF name is pending. Since the name is
                // cleared afterwards, a second URL line with no new EXTINF between them is
                // ignored.
                trimmedLine.isNotEmpty() && !trimmedLine.startsWith("#") -> {
                    if (currentChannelName.isNotEmpty()) {
                        val decoratedUrl = decorateUrlWithUserAgent(trimmedLine, currentUserAgent)
                        val sameNameList = grouped.getOrPut(currentGroupStd) { mutableListOf() }
                        // Merging is by exact name within the current group only, so the same name
                        // in two groups stays as two channels.
                        val existing = sameNameList.indexOfFirst { it.name == currentChannelName }
                        if (existing >= 0) {
                            val ch = sameNameList[existing]
                            sameNameList[existing] =
                                ch.copy(
                                    urlList = ch.urlList.toMutableList().apply { add(decoratedUrl) },
                                    logo = if (ch.logo.isNotEmpty()) ch.logo else currentLogo,
                                )
                        } else {
                            sameNameList.add(
                                Channel(
                                    name = currentChannelName,
                                    urlList = listOf(decoratedUrl),
                                    groupName = currentGroupStd,
                                    logo = currentLogo,
                                ),
                            )
                        }
                        currentChannelName = ""
                        currentLogo = ""
                        currentUserAgent = ""
                    }
                }
            }
        }

        val result = ChannelList(
            groups = grouped.map { (groupStd, channels) ->
                val (isLocked, pwdHash) = groupPasswordHashes[groupStd] ?: (false to null)
                ChannelGroup(groupStd, channels, isLocked, pwdHash)
            },
            epgUrl = epgUrl,
        )
        return result
    }

    private fun parseTvbox(data: String): ChannelList {
        val channelList = data.split("\n")
        val grouped = mutableMapOf<String, MutableList<Channel>>()
        val groupPasswordHashes = mutableMapOf<String, Pair<Boolean, String?>>()
        var currentGroupStd = "默认"

        for (line in channelList) {
            val trimmedLine = line.trim()
            if (trimmedLine.isEmpty()) continue

            when {
                // The group name is the text before the first comma. Unlike the M3U path, every
                // genre line overwrites the group's lock state, so a later unlocked line with the
                // same name clears an earlier lock.
                trimmedLine.contains("#genre#") -> {
                    val rawName = trimmedLine.split(",").firstOrNull()?.trim() ?: "默认"
                    val lockedMatch = LOCKED_MARKER_PATTERN.find(trimmedLine)
                    if (lockedMatch != null) {
                        val extracted = extractInlineGroupPassword(rawName)
                        currentGroupStd = extracted.first
                        // The hash in the LOCKED marker is used as-is, and any inline password
                        // part of the name is dropped from the group name.
                        groupPasswordHashes[currentGroupStd] = true to lockedMatch.groupValues[1]
                    } else {
                        val extracted = extractInlineGroupPassword(rawName)
                        currentGroupStd = extracted.first
                        if (extracted.second != null) {
                            val hash = md5(extracted.second!!)
                            groupPasswordHashes[currentGroupStd] = true to hash
                        } else {
                            groupPasswordHashes[currentGroupStd] = false to null
                        }
                    }
                }

                trimmedLine.contains(",") -> {
                    val safeLine = trimmedLine.replace("，", ",")
                    val parts = safeLine.split(",", limit = 2)

                    if (parts.size >= 2) {
                        val name = parts[0].trim()
                        val urls = parts[1].split("#").map { it.trim() }.filter { it.isNotEmpty() }

                        if (name.isNotEmpty() && urls.isNotEmpty()) {
                            val sameNameList = grouped.getOrPut(currentGroupStd) { mutableListOf() }
                            val existing = sameNameList.indexOfFirst { it.name == name }
                            if (existing >= 0) {
                                val ch = sameNameList[existing]
                                // URLs are appended in order with no removal of duplicates.
                                sameNameList[existing] = ch.copy(
                                    urlList = ch.urlList + urls,
                                )
                            } else {
                                sameNameList.add(
                                    Channel(
                                        name = name,
                                        urlList = urls,
                                        groupName = currentGroupStd,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }

        return ChannelList(
            groups = grouped.map { (groupStd, channels) ->
                val (isLocked, pwdHash) = groupPasswordHashes[groupStd] ?: (false to null)
                ChannelGroup(groupStd, channels, isLocked, pwdHash)
            },
        )
    }

    fun parse(data: String): ChannelList {
        val cleanData = preprocessData(data)

        return when {
            isM3uFormat(cleanData) -> parseM3u(cleanData)
            isTvboxFormat(cleanData) -> parseTvbox(cleanData)
            else -> {
                parseTvbox(cleanData)
            }
        }
    }

    private fun preprocessData(data: String): String {
        // After this, every line ends in a bare "\n", which both parsers split on. The trim also
        // lets a leading BOM or whitespace not hide the first marker.
        return data
            .replace("\uFEFF", "")
            .replace("\r\n", "\n")
            .replace("\r", "\n")
            .trim()
    }
    
    private fun extractChannelName(line: String): String {
        val commaIndex = line.indexOf(",")
        // For example, `#EXTINF:-1 group-title="News",BBC One` gives "BBC One", and a line without
        // a comma gives an empty name, so its URL line is skipped.
        return if (commaIndex >= 0) line.substring(commaIndex + 1).trim() else ""
    }
    
    private fun extractGroupName(line: String): String? {
        return GROUP_NAME_PATTERN.find(line)?.groupValues?.getOrNull(1)
    }
    
    private fun extractEpgUrl(line: String): String {
        // x-tvg-url may hold several comma-separated URLs, and only the first is kept.
        return EPG_URL_PATTERN.find(line)?.groupValues?.getOrNull(1)?.split(",")?.firstOrNull()?.trim() ?: ""
    }
    
    private fun extractLogo(line: String): String {
        return CHANNEL_LOGO_PATTERN.find(line)?.groupValues?.getOrNull(1) ?: ""
    }
    
    private fun extractHttpUserAgent(line: String): String {
        return HTTP_USER_AGENT_PATTERN.find(line)?.groupValues?.getOrNull(1)?.trim() ?: ""
    }

    private fun decorateUrlWithUserAgent(url: String, userAgent: String): String {
        if (userAgent.isBlank()) return url
        return "$url$LINE_UA_SEPARATOR$userAgent"
    }
}
