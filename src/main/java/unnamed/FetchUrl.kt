package unnamed

import uk.garralio.mytv.legacy.data.HttpClient

/** 獲取 URL 內容 */
suspend fun fetchUrl(url: String): String? = HttpClient.get(url)
