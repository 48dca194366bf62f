/*
 * Gathers static helpers and two library hooks. A shared Gson, created on first use by toJson or
 * fromJson and reused after that, turns objects into JSON and back. parseVast walks an
 * XmlPullParser event by event: container start tags create lists held in locals, child start tags
 * add to those lists, and each end tag copies them into the returned VastAd. The remaining helpers
 * drain a channel into a FlowCollector, replace spans, resolve and blend theme colors, and read or
 * write Bundle values. Instances serve Glide as a GIF encoder that writes raw bytes, and Gson as a
 * constructor that returns a fresh ConcurrentHashMap.
 */
package app.util3

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.resources.MaterialAttributes
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.Closeable
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.MalformedJsonException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow
import org.xmlpull.v1.XmlPullParser
import vast.MediaFile
import vast.Tracking
import vast.VastAd
import vast.VideoClicks

/**
 * Implements both a Glide ResourceEncoder for GIF drawables and a Gson ObjectConstructor, so one
 * instance can be handed to either library; the shared instances below differ only in kind.
 */
class MiscUtils : ResourceEncoder<GifDrawable>, ObjectConstructor<Any> {
    companion object {
        /**
         * Public and mutable, so a caller may assign a configured Gson before the first toJson or
         * fromJson call, and both functions then use it instead of creating a default one.
         */
        var gson: Gson? = null

        /**
         * One shared instance per kind (kind is not read by the code here).
         */
        @JvmField
        val SUPPLIER_KIND_5 = MiscUtils(5)

        @JvmField
        val SUPPLIER_KIND_6 = MiscUtils(6)

        @JvmField
        val SUPPLIER_KIND_7 = MiscUtils(7)

        @JvmField
        val SUPPLIER_KIND_8 = MiscUtils(8)

        @JvmField
        val SUPPLIER_KIND_9 = MiscUtils(9)

        @JvmField
        val SUPPLIER_KIND_10 = MiscUtils(10)

        @JvmField
        val SUPPLIER_KIND_11 = MiscUtils(11)

        /**
         * Suspends in hasNext until the channel yields an element or closes, then emits each
         * element to action in order. If iteration or emit throws, the channel is cancelled only
         * when cancelConsumed is true, and the original exception is always rethrown.
         */
        suspend fun consumeEach(
            action: FlowCollector<Any?>,
            channel: ReceiveChannel<Any?>,
            cancelConsumed: Boolean,
        ) {
            try {
                val iterator = channel.iterator()
                while (iterator.hasNext()) {
                    action.emit(iterator.next())
                }
            } catch (e: Throwable) {
                if (cancelConsumed) {
                    // A CancellationException is passed on as the cause unchanged; any other
                    // failure is wrapped in a new CancellationException with the failure set as
                    // its cause.
                    channel.cancel(
                        (e as? CancellationException)
                            ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(e) }
                    )
                }
                throw e
            }
            // Reached only after hasNext returned false without throwing, so the channel is
            // cancelled with no cause.
            if (cancelConsumed) {
                channel.cancel(null)
            }
        }

        fun replaceSpan(
            spannableString: SpannableStringBuilder,
            span: Any,
            start: Int,
            end: Int,
        ) {
            // Only spans of the same class with exactly this range and SPAN_EXCLUSIVE_EXCLUSIVE flags
            // are removed. Overlapping or differently flagged spans stay, and the new span is then
            // added with SPAN_EXCLUSIVE_EXCLUSIVE.
            for (existing in spannableString.getSpans(start, end, span.javaClass)) {
                if (spannableString.getSpanStart(existing) == start
                    && spannableString.getSpanEnd(existing) == end
                    && spannableString.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    spannableString.removeSpan(existing)
                }
            }
            spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * A null argument does nothing, and an IOException from close is swallowed; other
         * exceptions from close still propagate.
         */
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
        }

        /**
         * Serializes with the argument's runtime class rather than a declared type, so a subclass
         * instance is written with its own fields. Returns null only if an IOException is thrown
         * while writing, after logging it.
         */
        fun toJson(toClient: Any): String? {
            var ret: String? = null
            val writer = StringWriter()
            if (gson == null) {
                gson = Gson()
            }
            try {
                val jsonWriter = JsonWriter(writer)
                gson!!.toJson(toClient, toClient.javaClass, jsonWriter)
                jsonWriter.close()
                writer.flush()
                ret = writer.toString()
                writer.close()
            } catch (e: IOException) {
                Log.e("h", "convertObjectToJson: ", e)
            }
            return ret
        }

        /**
         * Parses the text into a tree, requires the top-level value to be a JSON object, then
         * binds that tree to type through a JsonTreeReader. For example, "[1]" or "null" ends in
         * IllegalStateException, and "{}x" ends in JsonSyntaxException from the trailing-input
         * check.
         */
        fun fromJson(type: Class<*>, json: String): Any? {
            if (gson == null) {
                gson = Gson()
            }
            val stringReader = StringReader(json)
            val parsedObject = try {
                val jsonReader = JsonReader(stringReader)
                JsonParser.parseReader(jsonReader).also {
                    // Trailing input after the first value is rejected, except when the result is
                    // JsonNull.
                    if (it !is JsonNull) {
                        val lastToken = jsonReader.peek()
                        if (lastToken != JsonToken.END_DOCUMENT) {
                            throw JsonSyntaxException("Did not consume the entire document.")
                        }
                    }
                }
            } catch (e: MalformedJsonException) {
                // The three catches convert low-level parse failures into Gson's own exception
                // types, so callers only need to handle JsonSyntaxException or JsonIOException.
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
            if (parsedObject !is JsonObject) {
                throw IllegalStateException("Not a JSON Object: $parsedObject")
            }
            val treeReader = JsonTreeReader(parsedObject)
            val objectResult = gson!!.fromJson(
                treeReader,
                TypeToken.get(type)
            )
            // Class.cast on a primitive class such as Int::class.java always fails on the boxed
            // value Gson returns, so each primitive is swapped for its wrapper class first; for
            // example, Int becomes java.lang.Integer before the cast.
            return when (type) {
                Int::class.java -> Int::class.javaObjectType
                Float::class.java -> Float::class.javaObjectType
                Byte::class.java -> Byte::class.javaObjectType
                Double::class.java -> Double::class.javaObjectType
                Long::class.java -> Long::class.javaObjectType
                Char::class.java -> Char::class.javaObjectType
                Boolean::class.java -> Boolean::class.javaObjectType
                Short::class.java -> Short::class.javaObjectType
                Void.TYPE -> Void::class.java
                else -> type
            }.cast(objectResult)
        }

        /**
         * A nonzero resourceId means the attribute points at a color resource, which ContextCompat
         * resolves. Otherwise the attribute holds the color value itself in data. An attribute
         * that the theme does not define returns default.
         */
        fun resolveThemeColor(
            context: Context,
            @AttrRes id: Int,
            default: Int,
        ): Int {
            val typedValue = MaterialAttributes.resolve(context, id)
            if (typedValue != null) {
                return if (typedValue.resourceId != 0) {
                    ContextCompat.getColor(context, typedValue.resourceId)
                } else {
                    typedValue.data
                }
            }
            return default
        }

        fun resolveViewColor(
            view: View,
            @AttrRes id: Int,
        ): Int {
            val context = view.context
            // Throws instead of falling back when the attribute is missing from the view's theme;
            // the view's canonical class name is passed along for the exception's message.
            val typedValue = MaterialAttributes.resolveTypedValueOrThrow(view.context, id, view.javaClass.canonicalName)
            return if (typedValue.resourceId != 0) {
                ContextCompat.getColor(context, typedValue.resourceId)
            } else {
                typedValue.data
            }
        }

        /**
         * fg, with its alpha scaled, is composited over bg. With ratio 1, fg keeps its own alpha.
         */
        @ColorInt
        fun withAlpha(@FloatRange(from = 0.0, to = 1.0) ratio: Float, @ColorInt bg: Int, @ColorInt fg: Int): Int {
            // The alpha passed on is fg's alpha scaled by ratio and rounded. With alpha 200 and
            // ratio = 0.5 it becomes 100, and with ratio = 0 it becomes 0.
            return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(fg, Math.round((Color.alpha(fg) * ratio))), bg)
        }

        /**
         * Linearizes each sRGB channel, computes relative luminance Y on a 0 to 100 scale, and
         * reports light when Y exceeds 50; alpha is ignored except for the early 0 check. White
         * gives each channel 1.0 and Y = 100, so true; gray 128 gives a linear 0.216 and Y of
         * about 21.6, so false.
         */
        fun isLightColor(color: Int): Boolean {
            if (color == 0) return false
            @NonNull
            val xyzBuffer = DoubleArray(3)
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            require(xyzBuffer.size == 3) { "outXyz must have a length of 3." }
            var sr = r / 255.0
            // The sRGB transfer curve: values under 0.04045 use the linear segment divided by
            // 12.92, larger ones use the 2.4 power curve. The same step is repeated for green and
            // blue.
            sr = if (sr < 0.04045) sr / 12.92 else ((sr + 0.055) / 1.055).pow(2.4)
            var sg = g / 255.0
            sg = if (sg < 0.04045) sg / 12.92 else ((sg + 0.055) / 1.055).pow(2.4)
            var sb = b / 255.0
            sb = if (sb < 0.04045) sb / 12.92 else ((sb + 0.055) / 1.055).pow(2.4)
            xyzBuffer[0] = 100 * (0.4124 * sr + 0.3576 * sg + 0.1805 * sb)
            xyzBuffer[1] = 100 * (0.2126 * sr + 0.7152 * sg + 0.0722 * sb)
            xyzBuffer[2] = 100 * (0.0193 * sr + 0.1192 * sg + 0.9505 * sb)
            // Only the Y component is read, so the X and Z entries do not affect the result.
            val lightness = xyzBuffer[1]
            return lightness / 100.0 > 0.5
        }

        /**
         * Has an empty body, so every log call in the parsing code produces no output, although
         * its message strings are still built.
         */
        fun log(msg: String) {
            // No-op.
        }

        /**
         * Hands each attribute of the current start tag to log as a name and value pair.
         */
        fun logAttributes(parser: XmlPullParser, name: String) {
            for (i in 0 until parser.attributeCount) {
                val key = parser.getAttributeName(i)
                val value = parser.getAttributeValue(i)
                log("parseAll_$name att $key:$value")
            }
        }

        fun parseAdAttributes(parser: XmlPullParser, name: String, ad: VastAd) {
            log("parseAdOrSystemAttr from:$name")
            for (i in 0 until parser.attributeCount) {
                val key = parser.getAttributeName(i)
                when (key) {
                    "id" -> {
                        val value = parser.getAttributeValue(i)
                    }
                    "version" -> {
                        val value = parser.getAttributeValue(i)
                    }
                    else -> log("parseAdOrSystemAttr else key:$key")
                }
            }
        }

        /**
         * The parser must sit before the root element; nextTag throws if the first event after
         * whitespace is not a tag. Container tags create the lists, and child tags add to them
         * only when their container came first. For example, a Tracking element with no earlier
         * TrackingEvents has its text read but is dropped.
         */
        fun parseVast(parser: XmlPullParser): VastAd {
            val ad = VastAd()
            parser.nextTag()
            var eventType = parser.eventType
            log("parseAll eventType:$eventType")
            var videoClick: VideoClicks? = null
            var urls: ArrayList<String>? = null
            var mediaFiles: ArrayList<MediaFile>? = null
            var trackingEvents: ArrayList<Tracking>? = null
            while (true) {
                if (eventType != XmlPullParser.START_TAG) {
                    when (eventType) {
                        // Every end tag the loop sees copies the current collections into ad
                        // again, so the last copy before END_DOCUMENT wins. Text elements read
                        // with nextText() already sit on their end tag, and the next() below moves
                        // past it without running this branch.
                        XmlPullParser.END_TAG -> {
                            // clickTrackings receives the urls list itself, not a copy, so entries
                            // added after this end tag still show through it. Without a
                            // VideoClicks element, videoClick stays null and ad.videoClicks is set
                            // to null.
                            videoClick?.clickTrackings = urls
                            ad.videoClicks = videoClick
                            ad.mediaFiles = mediaFiles
                            ad.trackings = trackingEvents
                        }
                        XmlPullParser.END_DOCUMENT -> {
                            break
                        }
                        else -> {
                            log("parseAll else eventType:$eventType")
                        }
                    }
                } else {
                    // Upper-casing makes tag matching case-insensitive, so "Impression" and
                    // "IMPRESSION" take the same branch.
                    val name = parser.name.uppercase()
                    log("parseAll name:$name")
                    when (name) {
                        "VAST" -> {}
                        "AD" -> parseAdAttributes(parser, name, ad)
                        "INLINE" -> {
                            logAttributes(parser, name)
                        }
                        "ADSYSTEM" -> {
                            parseAdAttributes(parser, name, ad)
                            // nextText reads the element's text and leaves the parser on its end
                            // tag.
                            parser.nextText()
                        }
                        "ADTITLE" -> {
                            logAttributes(parser, name)
                            parser.nextText()
                        }
                        "DESCRIPTION" -> {
                            logAttributes(parser, name)
                            parser.nextText()
                        }
                        "IMPRESSION" -> {
                            logAttributes(parser, name)
                            // Each Impression overwrites the previous one, so the last Impression
                            // in the document is the one kept.
                            ad.impression = parser.nextText()
                        }
                        "CREATIVES" -> {
                            logAttributes(parser, name)
                        }
                        "COMPANIONADS" -> {
                            logAttributes(parser, name)
                        }
                        "STATICRESOURCE" -> {
                            logAttributes(parser, name)
                        }
                        "COMPANIONCLICKTHROUGH" -> {
                            logAttributes(parser, name)
                        }
                        "CREATIVE" -> {
                            logAttributes(parser, name)
                        }
                        "DURATION" -> {
                            logAttributes(parser, name)
                            val content = parser.nextText()
                            log("parseAll_DURATION content:$content")
                        }
                        "VIDEOCLICKS" -> {
                            // A second VideoClicks element replaces both objects, so the next end
                            // tag copies only the newer block into ad.
                            videoClick = VideoClicks()
                            urls = arrayListOf()
                            logAttributes(parser, name)
                        }
                        "CLICKTRACKING" -> {
                            logAttributes(parser, name)
                            // With no earlier VideoClicks, the text is not consumed here; the
                            // next() below moves onto it as a text event, which falls into the
                            // logging branch.
                            if (urls != null) {
                                val content = parser.nextText()
                                urls.add(content)
                            }
                        }
                        "CLICKTHROUGH" -> {
                            if (videoClick != null) {
                                val content = parser.nextText()
                                videoClick.clickThrough = content
                            }
                            logAttributes(parser, name)
                        }
                        "MEDIAFILES" -> {
                            mediaFiles = arrayListOf()
                            logAttributes(parser, name)
                        }
                        "MEDIAFILE" -> {
                            // Only the element's text reaches mediaFileModel, as its url.
                            val mediaFileModel = MediaFile()
                            log("parseMediaFileAttr from:$name")
                            for (i in 0 until parser.attributeCount) {
                                val key = parser.getAttributeName(i)
                                when (key) {
                                    "id" -> {
                                        val value = parser.getAttributeValue(i)
                                    }
                                    "bitrate" -> {
                                        val value = parser.getAttributeValue(i)
                                    }
                                    "delivery" -> {
                                        val value = parser.getAttributeValue(i)
                                    }
                                    "height" -> {
                                        val value = parser.getAttributeValue(i)
                                    }
                                    "type" -> {
                                        val value = parser.getAttributeValue(i)
                                    }
                                    "codec" -> {
                                        val value = parser.getAttributeValue(i)
                                    }
                                    "width" -> {
                                        val value = parser.getAttributeValue(i)
                                    }
                                    else -> log("parseMediaFileAttr else key:$key")
                                }
                            }
                            val url = parser.nextText()
                            mediaFileModel.url = url
                            // The MediaFile is added only when a MediaFiles element came first;
                            // otherwise it is dropped after its text has been read.
                            if (mediaFiles != null)
                                mediaFiles.add(mediaFileModel)
                        }
                        "TRACKINGEVENTS" -> {
                            trackingEvents = arrayListOf()
                            logAttributes(parser, name)
                        }
                        "TRACKING" -> {
                            // For <Tracking event="start">u</Tracking> this produces event "start"
                            // and url "u"; a missing event attribute leaves event unset.
                            val trackingEvent = Tracking()
                            log("parseTrackingAttr from:$name")
                            for (i in 0 until parser.attributeCount) {
                                val key = parser.getAttributeName(i)
                                when (key) {
                                    "event" -> {
                                        val value = parser.getAttributeValue(i)
                                        trackingEvent.event = value
                                    }
                                }
                            }
                            val content = parser.nextText()
                            trackingEvent.url = content
                            if (trackingEvents != null)
                                trackingEvents.add(trackingEvent)
                        }
                        "ERROR" -> {
                            logAttributes(parser, name)
                        }
                        // Unknown tags (Linear ...) are passed over; the next() below then reaches
                        // the tag that follows, so that tag is not skipped.
                        else -> {}
                    }
                    // Every start tag, handled or not, advances here, and continue skips the
                    // shared next() below so exactly one event is consumed per pass.
                    eventType = parser.next()
                    continue
                }
                // Advances past end tags, text and other events that are not start tags.
                eventType = parser.next()
            }
            return ad
        }

        /**
         * Always writes under the key "value". Only Double and Long keep their type; everything
         * else is stored as its toString(), so an Int 5 becomes the string "5".
         */
        fun putBundleValue(bundle: Bundle, value: Any) {
            when (value) {
                is Double -> bundle.putDouble("value", value)
                is Long -> bundle.putLong("value", value)
                else -> bundle.putString("value", value.toString())
            }
        }

        /**
         * An absent key or a null value returns default. Otherwise the stored object's class must
         * be type or a subtype of it: a stored Long passes for java.lang.Long or Number, while a
         * stored String with type Long throws IllegalStateException naming both classes.
         */
        fun getBundleValue(bundle: Bundle, key: String, type: Class<*>, default: Any?): Any? {
            val value = bundle[key]
            if (value == null) return default
            if (!type.isAssignableFrom(value::class.java)) {
                throw IllegalStateException(
                    "Invalid conditional user property field type. '"
                            + key
                            + "' expected ["
                            + type.canonicalName
                            + "] but was ["
                            + value::class.java.canonicalName
                            + "]"
                )
            }
            return value
        }
    }

    /**
     * Writes the drawable's raw GIF bytes to file through a read-only view, which has its own
     * position, so the write does not move the position of the drawable's buffer. On IOException
     * it returns false and logs a warning only when that tag is loggable at WARN.
     */
    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val drawable = data.get()
        val destination = drawable.buffer.asReadOnlyBuffer()
        try {
            ByteBufferUtil.toFile(destination, file)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    /**
     * SOURCE tells Glide that what this encoder writes is the original source data and not a
     * transformed result.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * Set once by the constructor and not read anywhere in this class.
     */
    val kind: Int

    constructor(k: Int) {
        kind = k
    }

    /**
     * Every call returns a new empty ConcurrentHashMap, whatever type Gson is building, for Gson
     * to fill.
     */
    override fun construct(): Any {
        return ConcurrentHashMap<Any, Any>()
    }

}
