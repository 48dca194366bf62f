/*
 * Keeps the live StreamSessions keyed by sid, plus listener lists. createSession starts an
 * audio-only session and stores it; closeSession stops one and tells every SessionCallback.
 * closeAll closes each, empties the map, then notifies every CloseListener. updatePlayback stores
 * the flag and pushes it to each existing session.
 */
package app.receiver.session

import app.audio.AudioConfig
import app.troubleshoot.FragmentCallback
import com.dalvevan.airplay.receiver.ReceiverApp
import java.util.concurrent.CopyOnWriteArrayList

object SessionRegistry {
    val sessions = mutableMapOf<String, StreamSession>()
    val callbacks = CopyOnWriteArrayList<SessionCallback>()
    val closeListeners = CopyOnWriteArrayList<CloseListener>()
    var playbackEnabled = true

    var receiverClass: Class<*>? = null

    interface CloseListener {
        fun onUserCloseActivity()
    }

    fun findSession(sid: String): StreamSession? {
       return sessions[sid]
    }

    fun closeAll() {
        for (entry in sessions) {
            // closeSession does not remove the entry, so the map is emptied only by the clear that
            // follows this loop.
            closeSession(entry.key)
        }
        sessions.clear()
        for (listener in closeListeners) {
            listener.onUserCloseActivity()
        }
    }

    fun updatePlayback(enabled: Boolean) {
        playbackEnabled = enabled
        sessions.forEach { (_, session) ->
            // Silent drops the video output: it is on while playback is not allowed.
            session.setSilent(!enabled)
            session.setPlaybackEnabled(enabled)
        }
    }

    fun createSession(app: ReceiverApp,config: AudioConfig?): String {
        // The sid is the creation time in milliseconds, so two sessions created in the same
        // millisecond share a sid, and the later one replaces the earlier in the map.
        val sid = System.currentTimeMillis().toString()
        val session = StreamSession(sid)
        session.setDataCallback(FragmentCallback(sid,1))
        // A null video config means the session gets only an audio decoder.
        session.start(null, config)
        sessions[sid] = session
        return sid
    }

    fun closeSession(sid: String) {
        findSession(sid)?.stop()
        callbacks.forEach { it.onSessionClosed(sid) }
    }


}
