/*
 * Runs one stream's decoders. start creates a video decoder with its own decode thread when a
 * render config is given, and an audio decoder when an audio config is given. feedData routes
 * audio bytes either straight to the player as PCM or through decoding, and postData queues video
 * frames, trimming the backlog first. Video format, surface and stop requests are posted to the
 * video decoder's handler, while audio changes run on the calling thread.
 */
package app.receiver.session

import app.audio.AudioConfig
import app.audio.AudioDecoder
import app.audio.AudioPacket
import app.audio.PCMFrame
import app.callbacks.CountdownCallback
import app.callbacks.DispatchTask
import app.video.FormatUpdateTask
import app.video.SurfaceUpdateTask
import app.video.VideoDecodeTask
import app.video.VideoDecoder
import app.video.VideoFrame
import render.VideoRenderConfig
import android.util.Log
import android.view.Surface
import java.lang.ref.WeakReference

class StreamSession(sid:String) {

    internal var dataCallback: Function1<ErrorInfo, Unit>? = null
    private var width = 0
    private var height = 0
    private var videoDecoder: VideoDecoder? = null
    private var audioDecoder: AudioDecoder? = null

    fun getHeight(): Int {
        return height
    }

    fun getWidth(): Int {
        return width
    }

    /**
     * With noDecoder the bytes count as PCM: they are written to the player at once only when
     * syncThreadPlay and directPlay are both set, otherwise they are queued. Otherwise the packet
     * is decoded inline under syncThreadPlay or put on packets, and that put can throw
     * InterruptedException. Without an audio decoder nothing happens.
     */
    @Throws(InterruptedException::class)
    fun feedData(data: ByteArray?, ts: Long) {
        audioDecoder?.apply {
            if (config.noDecoder) {
                val frame = PCMFrame(ts, System.currentTimeMillis(), data)
                if (config.syncThreadPlay && directPlay) {
                    player.writeFrame(frame)
                } else {
                    player.enqueue(frame)
                }
            } else {
                val packet = AudioPacket()
                packet.data = data
                packet.presentationTime = ts
                packet.postTime = System.currentTimeMillis()
                if (config.syncThreadPlay) {
                    decodePacket(packet)
                } else {
                    packets.put(packet)
                }
            }
        }
    }

    fun postData(data: ByteArray?, pts: Long) {
        videoDecoder?.also { video ->
            if (!video.stopped) {
                // Trimming and the put run under video.lock, so the size checks and the insert act
                // as one step for other code that synchronizes on that lock.
                synchronized(video.lock) {
                    // Drop queued frames when the decoder falls behind
                    when {
                        // For example, 9500 queued drops 500 to reach 9000, 7500 drops 20, 5200
                        // drops 5, and 5000 or fewer drops nothing; poll takes from the head.
                        video.queue.size > 9000 -> repeat(video.queue.size - 9000) { video.queue.poll() }
                        video.queue.size > 7000 -> repeat(20) { video.queue.poll() }
                        video.queue.size > 5000 -> repeat(5) { video.queue.poll() }
                    }
                    try {
                        // An interrupt is caught and printed, so that frame is lost and no
                        // exception reaches the caller.
                        video.queue.put(VideoFrame(data, pts))
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun setDataCallback(dataCallback: Function1<ErrorInfo, Unit>?) {
        this.dataCallback = dataCallback
    }

    fun setPlaybackEnabled(playEnable: Boolean) {
        // directPlay also decides in feedData whether PCM frames skip the player queue.
        audioDecoder?.directPlay=playEnable
    }

    fun setSilent(silent: Boolean) {
        videoDecoder?.silent=silent
    }

    fun setTrackVolume(volume: Float) {
        audioDecoder?.also {
            Log.d("AudioDecoder", "setTrackVolume = $volume")
            val player = it.player
            Log.d("AudioPlayer", "setTrackVolume = $volume")
            // When the player has no audioTrack the volume change is skipped.
            player.audioTrack?.setVolume(volume)
        }
    }


    fun start(videoSource: VideoRenderConfig?, audioConfig: AudioConfig?) {
        videoSource?.also {
            videoDecoder = VideoDecoder().apply { source = it }
            // The decode thread starts as soon as the video decoder exists, before its listener is
            // assigned.
            Thread(VideoDecodeTask(videoDecoder!!, 0)).start()
        }
        audioConfig?.also {
            // The listener is set before configure so it is in place for anything configure
            // reports.
            audioDecoder = AudioDecoder().also { d -> d.listener = CountdownCallback(1, this); d.configure(it) }
        }
        // With no video config videoDecoder is null and this line does nothing.
        videoDecoder?.listener = CountdownCallback(1, this)

    }

    fun stop() {
        // Video shutdown goes to the video decoder's handler, while audio is released immediately
        // on the calling thread.
        videoDecoder?.also { it.handler.post(DispatchTask(4, it)) }
        audioDecoder?.release()
    }

    /**
     * Width and height are not stored here; an empty mime skips the video update, while the audio
     * check below still runs.
     */
    fun updateFormat(width: Int, height: Int, mime: String) {
        videoDecoder?.also {
            if (mime.isNotEmpty()) {
                it.handler.post(FormatUpdateTask(it, mime, width, height))
            }
        }

        audioDecoder?.apply {
            // A decoding audio path with any other format is released and reconfigured as
            // audio/mp4a-latm; PCM mode or an existing AAC LATM setup is left alone.
            if (!config.noDecoder && "audio/mp4a-latm" != config.audioFormat) {
                release()
                config.audioFormat = "audio/mp4a-latm"
                configure(config)
            }
        }
    }

    fun updateSurface(surface: Surface, width: Int, height: Int, forceUpdate: Boolean) {
        videoDecoder?.also {
            it.handler.post(SurfaceUpdateTask(it, surface, forceUpdate))
        }
    }

    /**
     * Only stores the size; no decoder or surface is changed.
     */
    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}
