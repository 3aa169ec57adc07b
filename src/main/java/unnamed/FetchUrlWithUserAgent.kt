package unnamed

import uk.garralio.mytv.legacy.data.HttpClient

/** 使用指定 UA 獲取 URL（UA 為空白時不帶 UA） */
suspend fun fetchUrlWithUserAgent(url: String, userAgent: String?): String? =
    HttpClient.get(url, if (userAgent.isNullOrBlank()) null else userAgent)
