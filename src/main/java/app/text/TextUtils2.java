/*
 * Static helpers for linear scaling, rounding and small string concatenations.
 */
package app.text;

import android.support.v4.app.Fragment;

import app.update.StringDecoder;

public class TextUtils2 {
    /**
     * Moves value from an origin at offset onto base, e.g. (5, 2, 3, 1) gives (5-2)*3+1 = 10.
     */
    public static float scaleOffset(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    public static int roundScaled(float position, float offset, float factor) {
        // Math.round rounds halves upward, e.g. (1.0, 0.25, 2) gives round(2.5) = 3, while -2.5
        // rounds to -2.
        return Math.round((position + offset) * factor);
    }

    public static String joinWithFragment(String prefix, Fragment f, String suffix) {
        return prefix + f + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String appendDecoded(StringBuilder sb, String prefix, String encoded) {
        sb.append(prefix);
        sb.append(StringDecoder.decode(encoded));
        // Mutates sb and returns all of its content, including text appended before this call.
        return sb.toString();
    }

    public static StringBuilder startBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }
}
