// Stands in for Hector 0.6's client (me.prettyprint.cassandra), which no registry serves in this
// API; together with the Keyspace stand-in it keeps data in memory in place of a Cassandra server.
package me.prettyprint.cassandra.utils;

import java.nio.charset.Charset;

public final class StringUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private StringUtils() {
    }

    public static byte[] bytes(String s) {
        return null == s ? null : s.getBytes(UTF8);
    }

    public static String string(byte[] bytes) {
        return null == bytes ? null : new String(bytes, UTF8);
    }
}
