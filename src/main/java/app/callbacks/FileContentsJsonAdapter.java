/*
 * Reads a JSON object with a string filename and a Base64 string contents, and builds a v5.G_2
 * from both. Other keys are skipped. If a required field is absent, it throws
 * IllegalStateException naming that field. The class also holds static helpers: a hash combiner,
 * the Boolean hash values, and a compare-and-set loop that swaps a field from an expected value to
 * a fixed marker.
 */
package app.callbacks;

import android.util.Base64;
import android.util.JsonReader;

import com.google.android.gms.internal.play_billing.P0_2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FileContentsJsonAdapter implements w5.a_2.a_3 {
    /**
     * Adds the result of P0_2.c(first) to hash and code. The int sum wraps on overflow.
     */
    public static int hashCombine(int first, int hash, int code) {
        return P0_2.c(first) + hash + code;
    }

    /**
     * 1231 and 1237 are the values Boolean.hashCode returns for true and false.
     */
    public static int hashBoolean(boolean value) {
        return value ? 1231 : 1237;
    }

    public static boolean tryCompleteWith(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, U6.e_2 owner, Object obj) {
        A5.c_2 marker = U6.f_2.b;
        // A failed compareAndSet is retried while the field still equals obj. Once the field holds
        // anything else, another writer got there first and the result is false.
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(owner, obj, marker)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(owner) == obj);
        return false;
    }

    @Override
    public Object c(JsonReader reader) throws IOException {
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        // Keys may come in any order. A repeated key overwrites the earlier value, and an unknown
        // key is skipped along with its whole value.
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            nextName.getClass();
            if (nextName.equals("filename")) {
                filename = reader.nextString();
                if (filename == null) {
                    throw new NullPointerException("Null filename");
                }
            } else {
                if (!nextName.equals("contents")) {
                    reader.skipValue();
                } else {
                    // Base64.decode throws IllegalArgumentException on malformed input, and that
                    // exception leaves this method.
                    contents = Base64.decode(reader.nextString(), 2);
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                }
            }
        }

        reader.endObject();
        // Both fields are required. When one or both are absent, builder lists each missing name
        // with a leading space; for example, if only contents is missing, builder holds "
        // contents".
        if (filename != null && contents != null) {
            return new v5.G_2(filename, contents);
        }

        StringBuilder builder = new StringBuilder();
        if (filename == null) {
            builder.append(" filename");
        }

        if (contents == null) {
            builder.append(" contents");
        }

        throw new IllegalStateException(v5.A_2.a("Missing required properties:", builder));
    }
}
