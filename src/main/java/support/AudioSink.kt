package support

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.util.Log
import app.audio.PCMFrame
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Plays 16-bit PCM through an AudioTrack: [writeFrame] on the caller's thread, [enqueue] through
 * a play thread of its own. While [paused], queued frames are dropped.
 */
class AudioSink {
    @Volatile
    var audioTrack: AudioTrack? = null

    @Volatile
    var paused = false

    private val frames = LinkedBlockingQueue<PCMFrame>(64)
    private var playThread: Thread? = null

    /** Creates and starts the AudioTrack; false if the device refuses it. */
    fun open(sampleRate: Int, channels: Int): Boolean {
        val mask = if (channels == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
        val minSize = AudioTrack.getMinBufferSize(sampleRate, mask, AudioFormat.ENCODING_PCM_16BIT)
        return try {
            audioTrack = AudioTrack.Builder()
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setAudioFormat(AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(mask).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                .setBufferSizeInBytes(maxOf(minSize, 8192) * 2)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build()
                .also { it.play() }
            true
        } catch (e: Exception) {
            Log.e("AudioSink", "AudioTrack failed rate=$sampleRate", e)
            false
        }
    }

    fun writeFrame(frame: PCMFrame) {
        val data = frame.data ?: return
        audioTrack?.write(data, 0, data.size)
    }

    @Synchronized
    fun enqueue(frame: PCMFrame) {
        // A full queue drops its oldest frame, so a stalled track costs at most 64 frames of delay.
        if (!frames.offer(frame)) {
            frames.poll()
            frames.offer(frame)
        }
        if (playThread == null) {
            playThread = thread(name = "AudioSink") {
                while (audioTrack != null) {
                    val next = frames.poll(100, TimeUnit.MILLISECONDS) ?: continue
                    if (!paused) writeFrame(next)
                }
            }
        }
    }

    @Synchronized
    fun release() {
        val track = audioTrack ?: return
        audioTrack = null
        playThread?.join(500)
        playThread = null
        frames.clear()
        try {
            track.stop()
        } catch (e: IllegalStateException) {
        }
        track.release()
    }
}
