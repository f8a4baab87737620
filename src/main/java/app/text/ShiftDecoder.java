/*
 * Decodes arrays from EncodedStrings into text. Each decodeValue method builds a String from one
 * array and passes it to shiftChars, which lowers each character code by 4.
 */
package app.text;

public class ShiftDecoder {


    // Shifts every character down by 4
    public String shiftChars(String encoded) {
        // Any exception, such as a NullPointerException for null input, is swallowed, and the
        // method then returns an empty string.
        try{
            char[] theChars = new char[encoded.length()];
            for (int i = 0; i < encoded.length(); i++) {
                char ch = encoded.charAt(i);
                // The cast back to char wraps around, so a character below code 4 becomes a value
                // near the top of the char range.
                theChars[i] = ((char) ((int) ch - 4));
            }
            return String.valueOf(theChars);


        } catch( Exception e) {
        }
        return "";
    }


    public String decodeValueF() {
        return shiftChars(new String(EncodedStrings.encodedBytesF));
    }

    public String decodeValueG() {
        return shiftChars(new String(EncodedStrings.encodedBytesG));
    }

    public String decodeValueI() {
        return shiftChars(new String(EncodedStrings.encodedBytesI));
    }
}
