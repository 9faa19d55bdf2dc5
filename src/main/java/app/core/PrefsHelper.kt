package app.core

/** The plug-in dialogs' name for the app's default shared preferences (SPreferenceUtil). */
typealias PrefsHelper = SPreferenceUtil
