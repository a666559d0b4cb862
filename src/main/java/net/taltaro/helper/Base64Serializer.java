/*
 * Turns a Serializable object into a Base64 string through Java object serialization, and back
 * again. Both directions log any failure at level 2 under the class name and return null instead
 * of throwing. Both release their streams through closeQuietly, which also swallows and logs close
 * errors.
 */
package net.taltaro.helper;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Converts serializable objects to and from Base64 strings.
 */
public class Base64Serializer {
    private static final String logTag = Base64Serializer.class.getSimpleName();
    
    public static Serializable fromBase64(String str) {
        try {
            // A null or malformed input throws here and lands in the outer catch, so the caller
            // still gets null.
            byte[] data = Base64.decode(str.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bis = null;
            ObjectInputStream ois = null;
            try {
                bis = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bis);
                return (Serializable) ois.readObject();
            } catch (Exception ex) {
                DiagnosticLog.logException(2, ex, logTag);
            } finally {
                closeQuietly(bis);
                closeQuietly(ois);
            }
        } catch (Exception ex) {
            DiagnosticLog.logException(2, ex, logTag);
        }
        return null;
    }
    
    /**
     * Output uses Base64.DEFAULT, the same flag fromBase64 decodes with.
     */
    public static String toBase64(Serializable obj) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (Exception ex) {
            DiagnosticLog.logException(2, ex, logTag);
        } finally {
            closeQuietly(oos);
            closeQuietly(bos);
        }
        return null;
    }
    
    /**
     * Null is skipped, so callers may pass a stream that was never opened.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ex) {
            DiagnosticLog.logException(2, ex, logTag);
        }
    }
}
