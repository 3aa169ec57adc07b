package unnamed

import android.net.Uri
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.activities.MainActivity
import uk.garralio.mytv.legacy.data.HttpClient

suspend fun loadPlayerScript(requestId: Long, activity: MainActivity, callback: Listener2?, sourceConfig: Listener, scriptUrl: String, quality: String) {
    val script = withContext(Dispatchers.IO) { fetchUrlCoroutine(scriptUrl, sourceConfig) }

    // Check if this request is still active after async completion
    if (requestId != activity.durationMs2) return

    if (script == null || StringUtils.isBlank(script)) {
        activity.hideLoadingLayout()
        val error = HttpClient.lastError
        val msg = if (!StringUtils.isBlank(error)) "获取JS源失败：" + HttpClient.lastError else "获取JS源失败"
        if (callback != null) {
            callback.onError(msg)
        } else {
            activity.showError(msg)
        }
        return
    }

    val session = ScriptResolver(activity, sourceConfig.referer, AppPreferences.refreshPending)
    activity.scriptResolver = session
    session.session = ScriptResultHandler(requestId, activity, session, sourceConfig, quality, callback)
    session.finished = false

    // ysp.js: request "sd" below Lollipop, and "hd" instead of an unset or higher definition
    val liveUrl = if (ScriptResolver.urlHostMatches(scriptUrl, "ysp.js")) {
        try {
            val params = LinkedHashMap(ScriptResolver.parseQuery(scriptUrl))
            val defn = params["defn"]?.let { StringUtils.trim(it).toString().lowercase() } ?: ""
            val wanted = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                "sd"
            } else if (StringUtils.isBlank(defn) || "fhd" == defn || "uhd" == defn || "2k" == defn || "4k" == defn) {
                "hd"
            } else {
                defn
            }
            if (!StringUtils.isBlank(wanted) && defn != wanted) {
                params["defn"] = wanted
                val base = StringUtils.substringBefore(StringUtils.substringBefore(scriptUrl, '?'), '#')
                val frag = StringUtils.substringAfter(scriptUrl, '#')
                val query = params.entries.joinToString("&") { "${it.key}=${it.value}" }
                val sb = StringBuilder(base)
                if (!StringUtils.isBlank(query)) sb.append('?').append(query)
                if (!StringUtils.isBlank(frag)) sb.append('#').append(frag)
                sb.toString()
            } else scriptUrl
        } catch (e: Throwable) {
            scriptUrl
        }
    } else scriptUrl
    
    val resolverJson = when {
        ScriptResolver.urlHostMatches(liveUrl, "sh.js") -> {
            val paramId = ScriptResolver.parseQuery(liveUrl)["id"]?.let { StringUtils.trim(it).toString().lowercase() } ?: ""
            if (!StringUtils.isBlank(paramId)) {
                val mappedId = ScriptResolver.idMap.get(paramId)
                if (mappedId != null) {
                    ScriptResolver.wrapUrlJson(session, "https://live.kankanews.com/huikan?id=$mappedId")
                } else null
            } else null
        }
        ScriptResolver.urlHostMatches(liveUrl, "sz.js") -> {
            val paramId = ScriptResolver.parseQuery(liveUrl)["id"]?.let { StringUtils.trim(it).toString().lowercase() } ?: ""
            if (!StringUtils.isBlank(paramId)) {
                val mapped = ScriptResolver.urlMap.get(paramId)
                if (mapped != null) {
                    ScriptResolver.wrapUrlJson(session, "https://www.sztv.com.cn/pindao/?liveId=" + Uri.encode(mapped))
                } else null
            } else null
        }
        else -> null
    }
    
    if (resolverJson != null) {
        session.scheduleLoad(resolverJson)
    } else if (ScriptResolver.urlHostMatches(liveUrl, "mgd_gitee.js")) {
        Thread(JsSourceTask(session, liveUrl, 2)).start()
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !ScriptResolver.urlHostMatches(liveUrl, "ysp.js")) {
        Thread(ScriptTask(session, liveUrl, script, 1)).start()
    } else {
        session.loadResolverPage(liveUrl, script)
    }
}
