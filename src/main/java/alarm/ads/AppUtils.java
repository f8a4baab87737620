/*
 * Unrelated static utilities that share no state. copyStream pumps bytes between streams in
 * 1024-byte chunks. hash computes a 32-bit Murmur3 value of a string's UTF-8 bytes.
 * isDefaultBrowser asks the PackageManager which activity handles a web link. splitWords tokenizes
 * text so that each CJK, kana or Hangul letter becomes its own token.
 */
package alarm.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * App utils
 */
public class AppUtils {

    /**
     * transfer stream to another, returning the number of bytes copied;
     * closes both streams when closeStreams is set
     */
    public static long copyStream(InputStream in, OutputStream out, boolean closeStreams) throws IOException {

        // Reading stops only when read returns -1. When closeStreams is false, the caller still
        // owns both streams and must close them.
        int bytesRead = 0;
        long bytesTotal = 0;
        byte[] buffer = new byte[1024];

        try {
            while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
                bytesTotal += bytesRead;
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            // Closing sits in finally, so both streams close even when a read or write throws.
            // Close failures are ignored so they don't hide the original exception.
            if (closeStreams) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }

        // The total is a long, so copies past Integer.MAX_VALUE bytes are counted correctly.
        return bytesTotal;
    }

    /**
     * Murmur3 32-bit hash of the text's UTF-8 bytes.
     */
    public static final int hash(String text) {

        byte[] bytes = null;
        try {
            // Encoding as UTF-8 makes the hash independent of the platform default charset; a null
            // text throws NullPointerException here.
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // Never happens, UTF-8 encoding must always be supported.
            bytes = text.getBytes();
        }


        int hash = 0;
        // Rounds the length down to a multiple of 4. For example, 10 bytes give 8 block bytes and
        // a 2-byte tail.
        int nblocks = bytes.length & ~0x00000003;
        for (int index = 0; index < nblocks; index = index + 4) {
            // Builds a little-endian int from four bytes. The top byte needs no mask because
            // shifting by 24 drops its sign-extended bits.
            int k = (bytes[index] & 0x000000FF)
                    | ((bytes[index + 1] & 0x000000FF) << 8)
                    | ((bytes[index + 2] & 0x000000FF) << 16)
                    | ((bytes[index + 3] << 24));
            k = k * 0xcc9e2d51;
            // Rotates left by 15 within 32 bits; >>> stops the wrapped bits from being
            // sign-filled.
            k = k << 15 | k >>> 17;
            k = k * 0x1b873593;
            hash = hash ^ k;
            hash = hash << 13 | hash >>> 19;
            // The algorithm relies on integer overflow wrapping silently here.
            hash = (hash * 5 + 0xe6546b64);
        }
        // The tail cases fall through, so a 3-byte tail mixes all three bytes. For example, a
        // 10-byte input with rem 2 mixes bytes 9 and 8.
        int rem = bytes.length & 0x00000003;
        int k = 0;
        if (rem >= 3) {
            k = k ^ ((bytes[nblocks + 2] & 0x000000ff) << 16);
        }
        if (rem >= 2) {
            k = k ^ ((bytes[nblocks + 1] & 0x000000ff) << 8);
        }
        if (rem >= 1) {
            k = k ^ (bytes[nblocks] & 0x000000FF);
            k = k * 0xcc9e2d51;
            k = k << 15 | k >>> 17;
            k = k * 0x1b873593;
            hash ^= k;
        }
        // Mixing in the length separates inputs that differ only in trailing zero bytes. In the
        // finalizer below, >>> binds tighter than ^, so each step is hash ^ (hash >>> n).
        hash = hash ^ bytes.length;
        hash = hash ^ hash >>> 16;
        hash = hash * 0x85ebca6b;
        hash = hash ^ hash >>> 13;
        hash = hash * 0xc2b2ae35;
        hash = hash ^ hash >>> 16;

        return hash;

    }

    /**
     * check whether the default browser activity belongs to the package
     * resolved for this context
     */
    public static boolean isDefaultBrowser(Context context) {

        // Returns true only when the activity that resolves a generic http VIEW intent is among
        // the default-matching candidates and its package equals the string a_2.e returns for this
        // context.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null)
            return false;

        // The URL only builds an intent that web browsers resolve; nothing is fetched.
        Intent browserIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

        ResolveInfo resolveDefault = packageManager.resolveActivity(browserIntent, 0);
        List<ResolveInfo> allInfos = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // If either lookup gives null, no browser can be compared, so the result is false.
        if (allInfos == null || resolveDefault == null)
            return false;

        for (int i = 0; i < allInfos.size(); i++) {

            ResolveInfo currentInfo = allInfos.get(i);

            // Matches on activity class name only, so the first candidate with that name decides
            // the result.
            if (resolveDefault.activityInfo.name.equals(currentInfo.activityInfo.name)) {

                return resolveDefault.activityInfo.packageName.equals(c.e.b.a.d0.a_2.e(context));

            }

        }

        return false;
    }


    /**
     * Splits text into words; each CJK character becomes a token of its own.
     * Apostrophes count as word characters when returnDelimiterTokens is set.
     */
    public static String[] splitWords(String phrase, boolean returnDelimiterTokens) {
        // A null phrase returns null, not an empty array, while an empty or all-delimiter phrase
        // returns a zero-length array.
        if (phrase == null) {
            return null;
        }

        ArrayList<String> arrayList;
        arrayList = new ArrayList<String>();

        char[] buf = phrase.toCharArray();
        int length = phrase.length();
        int pos = 0;
        int wordStart = 0;
        int charCount;

        // markedPosition is true while inside a word that starts at wordStart. pos advances by
        // charCount, so a surrogate pair is read as one code point.
        boolean markedPosition = false;

        for (; pos < length; pos += charCount) {
            int codePoint = Character.codePointAt(buf, pos);
            charCount = Character.charCount(codePoint);
            boolean isast = false;
            if (Character.isLetter(codePoint)) {
                Character.UnicodeBlock curr = Character.UnicodeBlock.of(codePoint);
                isast = curr == Character.UnicodeBlock.BOPOMOFO || curr == Character.UnicodeBlock.BOPOMOFO_EXTENDED
                        || curr == Character.UnicodeBlock.CJK_COMPATIBILITY || curr == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                        || curr == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                        || curr == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                        || curr == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                        || curr == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                        || curr == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS
                        || curr == Character.UnicodeBlock.HANGUL_JAMO || curr == Character.UnicodeBlock.HANGUL_SYLLABLES
                        || curr == Character.UnicodeBlock.HIRAGANA || curr == Character.UnicodeBlock.KATAKANA
                        || curr == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                        || (codePoint >= 65382 && codePoint <= 65437)
                        || (codePoint >= 65441 && codePoint <= 65500);
            }
            // A CJK letter first flushes any pending word, then becomes a one-character token, so
            // "ab日c" yields "ab", "日", "c".
            if (isast) {
                if (markedPosition) {
                    arrayList.add(new String(buf, wordStart, pos - wordStart));
                }
                arrayList.add(new String(buf, pos, charCount));
                markedPosition = false;
                continue;
            }
            // Combining marks stay inside a word, so letters with separate accent marks are not
            // split.
            if (Character.isLetterOrDigit(codePoint)
                    || Character.getType(codePoint) == Character.NON_SPACING_MARK
                    || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK) {
                if (!markedPosition) {
                    wordStart = pos;
                }
                markedPosition = true;
                continue;
            }
            // With the flag set, "don't" stays one token. Without it, the apostrophe ends the word
            // and gives "don" and "t".
            if (returnDelimiterTokens && Character.charCount(codePoint) == 1 && Character.toChars(codePoint)[0] == '\'') {
                if (!markedPosition) {
                    wordStart = pos;
                }
                markedPosition = true;
                continue;
            }
            // Other delimiters are dropped and never returned as tokens.
            if (!markedPosition) {
                continue;
            }
            arrayList.add(new String(buf, wordStart, pos - wordStart));
            markedPosition = false;
        }
        // Flushes a word that runs to the end of the text, where no delimiter triggered the add
        // above.
        if (markedPosition) {
            arrayList.add(new String(buf, wordStart, pos - wordStart));
        }

        return arrayList.toArray(new String[arrayList.size()]);

    }

}
