package unnamed

/** The settings store under the name some files call it; the class is AppPreferences. */
typealias AppPrefs = AppPreferences
