package unnamed

import uk.garralio.mytv.legacy.data.EpgRepository

/** Loose key for matching EPG channel names, the one EpgRepository matches by. */
fun String.normalizedEpgKey(): String = EpgRepository.normalizeChannelName(this)
