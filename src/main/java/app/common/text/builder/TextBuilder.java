/*
 * Gives a StringBuilder that already holds start, ready for appends; a null start throws.
 */
package app.common.text.builder;

/**
 * Starts a StringBuilder from the given text, as NotificationLocalService builds its content text.
 */
public final class TextBuilder {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
