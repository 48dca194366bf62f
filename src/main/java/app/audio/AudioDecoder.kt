/*
 * configure must run first: it opens the AudioSink, builds the AAC decoder and, unless
 * syncThreadPlay, starts a thread that feeds queued packets to decodePacket; in sync mode the
 * caller calls decodePacket itself. decodePacket and release lock the same instance monitor, so
 * release never tears the codec down mid-decode.
 */
package app.audio

import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log
import app.receiver.session.ErrorInfo
import support.AudioSink
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

/**
 * The audio half of a stream session: decodes AAC packets with MediaCodec (unless the config says
 * the engine already delivers PCM) and plays the PCM through [player]. While [directPlay] is off
 * (playback disabled), frames go to the player's queue, which drops them.
 */
class AudioDecoder {
    lateinit var config: AudioConfig
    val player = AudioSink()
    val packets = LinkedBlockingQueue<AudioPacket>()

    /** Told about codec or AudioTrack failures. */
    var listener: ((ErrorInfo) -> Any?)? = null

    var directPlay = true
        set(value) {
            field = value
            player.paused = !value
        }

    private var codec: MediaCodec? = null
    private var decodeThread: Thread? = null

    fun configure(config: AudioConfig) {
        this.config = config
        // The sink is opened in stereo only while it has no AudioTrack, so a repeated configure
        // reuses it; an open failure is reported but set-up goes on.
        if (player.audioTrack == null && !player.open(config.sampleRate, 2)) {
            listener?.invoke(ErrorInfo.AUDIO_DECODE_ERROR)
        }
        if (config.noDecoder) return
        try {
            val format = MediaFormat.createAudioFormat(config.audioFormat, config.sampleRate, 2)
            // AAC-LC AudioSpecificConfig: object type 2, the sample-rate index, 2 channels.
            val rateIndex = SAMPLE_RATES.indexOf(config.sampleRate).let { if (it < 0) 4 else it }
            // Example: 44100 Hz gives index 4, so byte 0 = (2 shl 3) or 2 = 0x12 and byte 1 = 0 or
            // (2 shl 3) = 0x10; an unlisted rate falls back to index 4.
            val csd = byteArrayOf(((2 shl 3) or (rateIndex shr 1)).toByte(), (((rateIndex and 1) shl 7) or (2 shl 3)).toByte())
            format.setByteBuffer("csd-0", ByteBuffer.wrap(csd))
            codec = MediaCodec.createDecoderByType(config.audioFormat).apply {
                configure(format, null, null, 0)
                start()
            }
        } catch (e: Exception) {
            Log.e("AudioDecoder", "configure ${config.audioFormat} failed", e)
            codec?.release()
            codec = null
            listener?.invoke(ErrorInfo.AUDIO_DECODE_ERROR)
            return
        }
        if (!config.syncThreadPlay) {
            decodeThread = thread(name = "AudioDecoder") {
                try {
                    // take blocks until a packet arrives; release interrupts this thread, which
                    // ends the loop through the empty catch.
                    while (true) decodePacket(packets.take())
                } catch (e: InterruptedException) {
                }
            }
        }
    }

    @Synchronized
    fun decodePacket(packet: AudioPacket) {
        val codec = codec ?: return
        val data = packet.data ?: return
        try {
            // Waits at most 10 ms (the timeout is in microseconds); with no free input buffer the
            // packet is dropped, yet ready output is still drained.
            val index = codec.dequeueInputBuffer(10_000)
            if (index >= 0) {
                codec.getInputBuffer(index)!!.apply { clear(); put(data) }
                codec.queueInputBuffer(index, 0, data.size, packet.presentationTime, 0)
            }
            val info = MediaCodec.BufferInfo()
            var out = codec.dequeueOutputBuffer(info, 0)
            // Polls with zero timeout until no output is ready; negative codes such as a format
            // change are skipped.
            while (out != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (out >= 0) {
                    val pcm = ByteArray(info.size)
                    codec.getOutputBuffer(out)!!.apply { position(info.offset); get(pcm) }
                    codec.releaseOutputBuffer(out, false)
                    val frame = PCMFrame(info.presentationTimeUs, packet.postTime, pcm)
                    // Only sync mode with playback on writes on this thread; the decode-thread
                    // path always hands frames to the sink's queue.
                    if (config.syncThreadPlay && directPlay) player.writeFrame(frame) else player.enqueue(frame)
                }
                out = codec.dequeueOutputBuffer(info, 0)
            }
        } catch (e: IllegalStateException) {
            Log.e("AudioDecoder", "decode failed", e)
            listener?.invoke(ErrorInfo.AUDIO_DECODE_ERROR)
        }
    }

    @Synchronized
    fun release() {
        // Clearing the queue keeps stale packets out of the next configure.
        decodeThread?.interrupt()
        decodeThread = null
        packets.clear()
        codec?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        codec = null
        player.release()
    }

    private companion object {
        /**
         * Ordered as the AAC sampling-frequency index table, so indexOf yields the index: 48000
         * gives 3.
         */
        val SAMPLE_RATES = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000)
    }
}
