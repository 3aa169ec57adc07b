package unnamed

/**
 * Loose key for matching EPG channel names: brackets, dashes, underscores, spaces and plus signs
 * dropped, lower case (as EpgRepository.normalizeChannelName).
 */
fun String.normalizedEpgKey(): String = this
    .replace("[", "")
    .replace("]", "")
    .replace("-", "")
    .replace("_", "")
    .replace(" ", "")
    .replace("+", "")
    .lowercase()
