/*
 * Joins key factors into one string separated by "#"; for example ("user", "42") gives "user#42".
 */
package com.talletra.cache;

/**
 * Utils of key.
 */
public class KeyUtils {
    private static final int DEFAULT_LENGTH = 64;
    private static final String SPLIT = "#";

    /**
     * 生成key.
     * @param factors 因子
     * @return key
     */
    public static String generateKey(String... factors) {
        // With no factors there is no trailing separator to strip, and the substring below would
        // get index -1.
        if ((null == factors) || (0 == factors.length)) {
            throw new IllegalArgumentException("factors is null or its length is 0.");
        }
        StringBuilder sb = new StringBuilder(DEFAULT_LENGTH);
        for (String f : factors) {
            sb.append(f).append(SPLIT);
        }
        // Drops the separator appended after the last factor; a null factor appears as the text
        // "null".
        return sb.substring(0, sb.length() - 1);
    }
}
