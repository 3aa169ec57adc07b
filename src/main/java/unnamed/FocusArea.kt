package unnamed

/** Which list of the channel panel holds the focus. */
enum class FocusArea { GROUPS, CHANNELS, EPG_PROGRAMMES }
