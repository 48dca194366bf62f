package settings

/** Video player options. [autoResume]: a sender's rate 1.0 resumes playback. */
object PlayerSettings {
    @JvmField
    var autoResume = true
}
