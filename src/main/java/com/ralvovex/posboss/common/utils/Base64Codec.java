/*
 * Converts between byte arrays and standard Base64 text with '=' padding. A static initializer
 * fills two lookup tables, and encode and decode both read them. Before checking the text, decode
 * strips spaces, tabs and line breaks. Both methods are static and keep no state beyond the
 * tables. Bad input makes decode return null rather than throw.
 */
package com.ralvovex.posboss.common.utils;

public final class Base64Codec
{

    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet. It has
     * 128 entries so that any char below 128 can index it directly.
     */
    private static final byte[] decodeTable = new byte[128];

    /**
     * Maps a 6-bit value from 0 to 63 to its output character.
     */
    private static final char[] encodeTable = new char[64];


    /**
     * Holds no instance state, since every method is static.
     */
    public Base64Codec()
    {
    }

    private static boolean isWhitespace(char c)
    {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c)
    {
        return c == '=';
    }

    private static boolean isValidBase64Char(char c)
    {
        // The c < 128 test runs first so that a wider char never indexes past decodeTable. '='
        // maps to -1, so it counts as invalid here.
        return c < '\200' && decodeTable[c] != -1;
    }

    public static String encode(byte data[])
    {
        if(data == null)
            return null;
        // Each 3 input bytes (24 bits) become 4 characters. A leftover of 1 or 2 bytes shows up as
        // 8 or 16 remainder bits and takes one more padded group. For 4 bytes there are 32 bits, 1
        // full group and 8 bits left over, so 8 characters come out.
        int bitCount = data.length * 8;
        if(bitCount == 0)
            return "";
        int remainderBits = bitCount % 24;
        int fullGroups = bitCount / 24;
        int groupCount = remainderBits != 0 ? fullGroups + 1 : fullGroups;
        int dataIndex = 0;
        int charIndex = 0;
        char chars[] = new char[groupCount * 4];
        for(int group = 0; group < fullGroups; group++)
        {
            byte first = data[dataIndex++];
            byte second = data[dataIndex++];
            byte third = data[dataIndex++];
            // A negative byte shifts in sign bits, and the XOR clears them, so the cast gives the
            // same value as an unsigned shift. For example, 0xC5 >> 6 is -1, and (byte)(-1 ^ 252)
            // is 3, which equals 0xC5 >>> 6.
            byte thirdHigh = (third & 128) != 0 ? (byte)(third >> 6 ^ 252) : (byte)(third >> 6);
            byte secondHigh = (second & 128) != 0 ? (byte)(second >> 4 ^ 240) : (byte)(second >> 4);
            byte firstHigh = (first & 128) != 0 ? (byte)(first >> 2 ^ 192) : (byte)(first >> 2);
            // For "Man" (77, 97, 110): 77>>2 = 19 gives 'T'. (77&3)<<4 | 97>>4 = 16|6 = 22 gives
            // 'W'. (97&15)<<2 | 110>>6 = 4|1 = 5 gives 'F'. 110&63 = 46 gives 'u'. The result is
            // "TWFu".
            chars[charIndex++] = encodeTable[firstHigh];
            chars[charIndex++] = encodeTable[secondHigh | (first & 3) << 4];
            chars[charIndex++] = encodeTable[thirdHigh | (second & 15) << 2];
            chars[charIndex++] = encodeTable[third & 63];
        }

        // One trailing byte gives two characters and "==". For example, 77 gives 19 ('T') and
        // (77&3)<<4 = 16 ('Q'), so "TQ==".
        if(remainderBits == 8)
        {
            byte first = data[dataIndex];
            byte firstLow = (byte)(first & 3);
            byte firstHigh = (first & 128) != 0 ? (byte)(first >> 2 ^ 192) : (byte)(first >> 2);
            chars[charIndex++] = encodeTable[firstHigh];
            chars[charIndex++] = encodeTable[firstLow << 4];
            chars[charIndex++] = '=';
            chars[charIndex++] = '=';
        } else
        if(remainderBits == 16)
        {
            byte first = data[dataIndex];
            byte second = data[dataIndex + 1];
            byte secondLow = (byte)(second & 15);
            byte firstLow = (byte)(first & 3);
            byte firstHigh = (first & 128) != 0 ? (byte)(first >> 2 ^ 192) : (byte)(first >> 2);
            byte secondHigh = (second & 128) != 0 ? (byte)(second >> 4 ^ 240) : (byte)(second >> 4);
            chars[charIndex++] = encodeTable[firstHigh];
            chars[charIndex++] = encodeTable[secondHigh | firstLow << 4];
            chars[charIndex++] = encodeTable[secondLow << 2];
            chars[charIndex++] = '=';
        }
        return new String(chars);
    }

    public static byte[] decode(String s)
    {
        if(s == null)
            return null;
        // Works on a copy so whitespace can be compacted in place without touching the caller's
        // string.
        char chars[] = s.toCharArray();
        int length = removeWhitespace(chars);
        // Only lengths divisible by 4 after whitespace removal are accepted; any other length
        // returns null. Empty or all-whitespace input gives an empty array.
        if(length % 4 != 0)
            return null;
        int groupCount = length / 4;
        if(groupCount == 0)
            return new byte[0];
        byte result[] = null;
        int charIndex = 0;
        int byteIndex = 0;
        // Sized for full groups only. The padded branches below copy into a shorter array.
        byte decoded[] = new byte[groupCount * 3];
        int group;
        char c1;
        char c2;
        char c3;
        char c4;
        // Every group except the last must be four alphabet characters. '=' is invalid here, so
        // padding is accepted only at the very end.
        for(group = 0; group < groupCount - 1; group++)
        {
            if(!isValidBase64Char(c1 = chars[charIndex++]) || !isValidBase64Char(c2 = chars[charIndex++]) || !isValidBase64Char(c3 = chars[charIndex++]) || !isValidBase64Char(c4 = chars[charIndex++]))
                return null;
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];
            // Rebuilds 24 bits from four 6-bit values; the byte casts drop the bits shifted past
            // eight.
            decoded[byteIndex++] = (byte)(b1 << 2 | b2 >> 4);
            decoded[byteIndex++] = (byte)(b2 << 4 & 240 | b3 >> 2 & 15);
            decoded[byteIndex++] = (byte)(b3 << 6 | b4);
        }

        // The last group is handled separately because only it may end in padding. After the loop,
        // group equals groupCount - 1 and byteIndex equals group * 3.
        if(!isValidBase64Char(c1 = chars[charIndex++]) || !isValidBase64Char(c2 = chars[charIndex++]))
            return null;
        byte b1 = decodeTable[c1];
        byte b2 = decodeTable[c2];
        c3 = chars[charIndex++];
        c4 = chars[charIndex++];
        if(isValidBase64Char(c3) && isValidBase64Char(c4))
        {
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];
            decoded[byteIndex++] = (byte)(b1 << 2 | b2 >> 4);
            decoded[byteIndex++] = (byte)(b2 << 4 & 240 | b3 >> 2 & 15);
            decoded[byteIndex++] = (byte)(b3 << 6 | b4);
            result = decoded;
        } else
        if(isPadding(c3) && isPadding(c4))
        {
            // "xx==" carries one byte, so the low four bits of the second value must be zero. For
            // example, "TR==" is rejected, while "TQ==" decodes to 77.
            if((b2 & 15) != 0)
                return null;
            byte shortened[] = new byte[group * 3 + 1];
            System.arraycopy(decoded, 0, shortened, 0, group * 3);
            shortened[byteIndex] = (byte)(b1 << 2 | b2 >> 4);
            result = shortened;
        } else
        if(!isPadding(c3) && isPadding(c4))
        {
            byte b3 = decodeTable[c3];
            if((b3 & 3) != 0)
                return null;
            byte shortened[] = new byte[group * 3 + 2];
            System.arraycopy(decoded, 0, shortened, 0, group * 3);
            shortened[byteIndex++] = (byte)(b1 << 2 | b2 >> 4);
            shortened[byteIndex] = (byte)(b2 << 4 & 240 | b3 >> 2 & 15);
            result = shortened;
        }
        // Any other ending, such as "xx=x", leaves result null.
        return result;
    }

    /**
     * Moves each non-whitespace char to the front of the array, in order, and returns how many
     * there are. Entries past that count keep their old values, and decode ignores them.
     */
    private static int removeWhitespace(char chars[])
    {
        if(chars == null)
            return 0;
        int count = 0;
        int length = chars.length;
        for(int k = 0; k < length; k++)
            if(!isWhitespace(chars[k]))
                chars[count++] = chars[k];

        return count;
    }

    static
    {
        // Every entry starts at -1 so unlisted characters decode as invalid. Then 'A'–'Z' get
        // 0–25, 'a'–'z' get 26–51, '0'–'9' get 52–61, '+' gets 62 and '/' gets 63.
        for(int i = 0; i < 128; i++)
            decodeTable[i] = -1;
        for(int i = 90; i >= 65; i--)
            decodeTable[i] = (byte)(i - 65);
        for(int i = 122; i >= 97; i--)
            decodeTable[i] = (byte)((i - 97) + 26);
        for(int i = 57; i >= 48; i--)
            decodeTable[i] = (byte)((i - 48) + 52);
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        // Fills encodeTable with the inverse mapping, so encodeTable[decodeTable[c]] == c for
        // every alphabet character.
        for(int i = 0; i <= 25; i++)
            encodeTable[i] = (char)(i + 65);
        for(int i = 26, offset = 0; i <= 51; i++, offset++)
            encodeTable[i] = (char)(offset + 97);
        for(int i = 52, offset = 0; i <= 61; i++, offset++)
            encodeTable[i] = (char)(offset + 48);
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
}
