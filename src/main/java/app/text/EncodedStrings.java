/*
 * Holds encoded text as public static byte arrays. ShiftDecoder turns some of them into strings by
 * building a String from the bytes with the platform default charset and then lowering each
 * character code by 4. The arrays are public and mutable, so changing an element changes what the
 * decoder returns from then on.
 */
package app.text;

public class EncodedStrings {
    /**
     * Arrays A and B have identical contents; neither is read by the decoder's three methods.
     */
    public static byte[] encodedBytesA = {108, 120, 120, 116, 62, 51, 51, 123, 123, 123, 50, 103, 118, 118, 101, 119, 108, 105, 119,
        50, 103, 115, 113, 51};
    public static byte[] encodedBytesB = {108, 120, 120, 116, 62, 51, 51, 123, 123, 123, 50, 103, 118, 118, 101, 119, 108, 105, 119,
        50, 103, 115, 113, 51};
    public static byte[] encodedBytesC = {103, 118, 101, 119, 108, 118, 105, 116, 115, 118, 120, 51, 105, 118, 118, 115, 118, 103, 118,
        101, 119, 108, 118, 105, 116, 115, 118, 120, 50, 116, 108, 116};
    public static byte[] encodedBytesD = {101, 123, 119, 120, 101, 118, 120};
    public static byte[] encodedBytesE = {109, 104};
    public static byte[] encodedBytesF = {104, 105, 122, 109, 103, 105, 99, 109, 104};
    public static byte[] encodedBytesG = {101, 116, 116, 99, 122, 105, 118, 119, 109, 115, 114};
    public static byte[] encodedBytesH = {115, 119, 99, 122, 105, 118, 119, 109, 115, 114};
    public static byte[] encodedBytesI = {101, 116, 116, 99, 119, 120, 115, 118, 105};
    public static byte[] encodedBytesJ = {101, 116, 116, 112, 109, 103, 101, 120, 109, 115, 114, 99, 114, 101, 113, 105};
    public static byte[] encodedBytesK = {104, 105, 122, 109, 103, 105, 109, 104};
    public static byte[] encodedBytesL = {104, 105, 122, 109, 103, 105, 99, 114, 101, 113, 105};
    public static byte[] encodedBytesM = {119, 120, 101, 103, 111, 120, 118, 101, 103, 105};
    public static byte[] encodedBytesN = {115, 119};
    public static byte[] encodedBytesO = {119, 104, 111};
    public static byte[] encodedBytesP = {116, 118, 115, 110, 105, 103, 120, 99, 102, 125};
    public static byte[] encodedBytesQ = {116, 118, 109, 120, 109};
    public static byte[] encodedBytesR = {116, 108, 115, 114, 105, 99, 102, 118, 101, 114, 104};
    public static byte[] encodedBytesS = {116, 108, 115, 114, 105, 99, 113, 115, 104, 105, 112};
    public static byte[] encodedBytesT = {112, 101, 114, 107, 121, 101, 107, 105};
    public static byte[] encodedBytesU = {112, 101, 114, 107, 99, 118, 105, 107, 109, 115, 114};
}
