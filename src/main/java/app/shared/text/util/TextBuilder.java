/*
 * Plain concatenation; a null piece becomes the text null rather than throwing.
 */
package app.shared.text.util;

/**
 * Joins text pieces, as AlarmReceiver builds its request codes from them.
 */
public final class TextBuilder {

    public static String concat(String first, String second) {
        return first + second;
    }
}
