package airplay.support

/**
 * Receives the engine events that AirplayController forwards (see its addCallback). Every method
 * takes the sender's session id first; onSetupAudio follows onSetupMirrorAudio and the start of
 * an audio cast.
 */
interface AirplayCallback {
    fun onVideoConfig(sid: String, width: Int, height: Int, hevc: Boolean)
    fun onSessionPin(sid: String, code: String?)
    fun onSetupMirror(sid: String)
    fun onAudioSetCover(sid: String, cover: ByteArray?)
    fun onAudioVolume(sid: String, volume: Double)
    fun onSessionConnect(sid: String)
    fun onPlayRate(sid: String, rate: Double)
    fun onAudioProgress(sid: String, progress: Int, duration: Int)
    fun onSetupAudio(sid: String)
    fun onAudioMetadata(sid: String, title: String, artist: String, album: String, playing: Boolean)
    fun onPlayRemove(sid: String)
    fun onSessionDisconnect(sid: String)
    fun onPlayPosition(sid: String, position: Double)
    fun onPlay(sid: String, url: String?, startPosition: Double, isExternal: Boolean)
    fun onTearDownAudio(sid: String)
}
