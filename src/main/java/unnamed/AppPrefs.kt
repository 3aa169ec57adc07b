package unnamed

/** Short name of the settings store, AppPreferences. */
typealias AppPrefs = AppPreferences
