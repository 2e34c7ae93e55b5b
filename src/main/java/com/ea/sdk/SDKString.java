/*
 * Stores text as bytes plus a start offset and a character count, either as big-endian two-byte
 * codes (encoding 0) or as one byte per character. Only strings built with a capacity get the
 * appendable bit, and the append methods write into that fixed buffer in place. copyChars is the
 * shared copy step: it bulk-copies when layouts allow and otherwise widens each byte, mapping
 * codes above 127 through CharMapper. replace, toSDKString and substring return new strings that
 * are never appendable. replace expands backslash placeholders from a component array, and
 * toString converts back to a Java String.
 */
package com.ea.sdk;

/**
 * The SDK's text string (the 360x416 build's ByteString under the program's names). The text is
 * kept in single-byte glyph codes (see CharMapper) or in two-byte characters.
 */
public final class SDKString {

    /**
     * Backing bytes; substring hands the same array to its result, so several strings can view one
     * array at different offsets.
     */
    byte[] data;
    /**
     * Byte index of the first character; in the two-byte form, character i starts at offset + 2*i.
     */
    int offset;
    /**
     * Count of characters, not bytes, held as a short.
     */
    short length;
    byte mode;
    /**
     * Scratch buffer for append(int), created on first use and reused; 11 slots fit a sign plus
     * the 10 digits of any int.
     */
    private byte[] digits;

    // Mode: low 7 bits = encoding (0=UTF-16, 1=ASCII/other)
    //       bit 7 = owned (mutable)

    public SDKString() {
    }

    /**
     * Builds an unappendable one-byte string; each char keeps only its low 8 bits, with no
     * CharMapper translation.
     */
    public SDKString(String text) {
        mode = 1;
        offset = 0;
        length = (short) text.length();
        data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) text.charAt(i);
        }
    }

    /**
     * Creates an empty appendable buffer for capacity characters (2*capacity bytes in the two-byte
     * form). Appends never grow it, so writing past capacity characters throws
     * ArrayIndexOutOfBoundsException.
     */
    public SDKString(int capacity, int encoding) {
        mode = (byte) (0x80 | encoding);
        data = new byte[encoding == 0 ? (capacity << 1) : capacity];
        offset = 0;
        length = 0;
    }

    private boolean isMutable() {
        return (mode & 0x80) != 0;
    }

    /**
     * Copies other's characters after the current end in place and adds other's length; an
     * unappendable target is returned unchanged.
     */
    public final SDKString append(SDKString other) {
        if (!isMutable()) {
            return this;
        }
        byte encSelf = (byte)(mode & 0x7F);
        byte encOther = (byte)(other.mode & 0x7F);
        // Accepted pairs are the same encoding, a source of encoding 1, or a two-byte target;
        // anything else, such as a two-byte source into a one-byte target, is ignored without
        // error.
        if (encOther != encSelf && encOther != 1 && encSelf != 0) {
            return this;
        }
        int start = offset;
        // Turns the character count into a byte position: a two-byte string of 3 characters at
        // offset 0 takes the next character at byte 6.
        int usedBytes = (encSelf == 0 ? length << 1 : length);
        int src = other.offset;
        int dst = start + usedBytes;
        short count = other.length;
        copyChars(other.data, src, data, dst, count, encOther, encSelf);
        length += other.length;
        return this;
    }

    /**
     * Returns the bytes written, counted in the destination's layout. A bulk copy is used when
     * layouts match or a one-byte source goes to a target that is not two-byte; otherwise each
     * source byte is widened to a big-endian pair.
     */
    private static int copyChars(byte[] src, int srcOff, byte[] dst, int dstOff, short count, int srcMode, int dstMode) {
        int byteCount = (dstMode == 0 ? count << 1 : count);
        if (srcMode == dstMode || (srcMode == 1 && dstMode != 0)) {
            System.arraycopy(src, srcOff, dst, dstOff, byteCount);
        } else {
            for (int i = srcOff; i < srcOff + count; i++) {
                short ch = (short) (src[i] & 0xFF);
                // Codes above 127 are translated by CharMapper before widening; ASCII passes
                // through with a zero high byte.
                if (ch > 127) {
                    ch = CharMapper.mapCharacter(ch);
                }
                dst[dstOff++] = (byte) (ch >> 8);
                dst[dstOff++] = (byte) ch;
            }
        }
        return byteCount;
    }

    public final SDKString append(String text) {
        if (!isMutable()) {
            return this;
        }
        // The length is raised before writing, so each character's slot p counts on from the old
        // end.
        short start = length;
        length += text.length();
        for (int i = 0, p = start; i < text.length(); i++, p++) {
            char c = text.charAt(i);
            if (!isMutable()) {
                return this;
            }
            byte enc = (byte)(mode & 0x7F);
            short ch = (short)c;
            // In a one-byte string, chars above 127 become glyph codes through
            // CharMapper.mapGlyphCode; the two-byte form stores the char as it is.
            if (ch > 127 && enc != 0) {
                ch = CharMapper.mapGlyphCode(ch);
            }
            int index = offset + (enc == 0 ? p << 1 : p);
            // The high byte is written first, matching the big-endian read in charAt.
            if (enc == 0) {
                data[index++] = (byte) (ch >> 8);
            }
            data[index] = (byte) ch;
        }
        return this;
    }

    public final SDKString append(int value) {
        if (!isMutable()) {
            return this;
        }
        if (digits == null) {
            digits = new byte[11];
        }
        // Widened to long so that negating Integer.MIN_VALUE gives 2147483648 instead of
        // overflowing.
        long v = value;
        if (value < 0) {
            v = -v;
        }
        int i = 10;
        int start = 10;
        // Fills all 11 slots from the right, leading zeros included; start ends at the leftmost
        // nonzero digit, or stays at 10 for a value of 0 so that "0" is kept.
        for( ; i >= 0; i--) {
            digits[i] = (byte) (0x30 | (v % 10));
            v /= 10;
            if (digits[i] != 48) {
                start = i;
            }
        }
        // Slot 0 always holds a zero for an int, leaving room for the sign: -45 puts 4 and 5 in
        // slots 9 and 10, start becomes 9, the '-' goes to slot 8 and len is 3.
        if (value < 0) {
            digits[--start] = 45;
        }
        short len = (short) (11 - start);
        byte enc = (byte)(mode & 0x7F);
        int dst = offset + (enc == 0 ? length << 1 : length);
        // Digits are ASCII, so they are copied as encoding 1 and widened only when this string is
        // two-byte.
        copyChars(digits, start, data, dst, len, 1, enc);
        length += len;
        return this;
    }

    /**
     * Returns the raw stored code, either two bytes joined big-endian or one byte read as unsigned
     * 0 to 255, with no CharMapper translation.
     */
    final short charAt(int i) {
        if ((mode & 0x7F) == 0) {
            int n = offset + (i << 1);
            return (short)((data[n] & 0xFF) << 8 | data[n+1] & 0xFF);
        } else {
            return (short)(data[offset + i] & 0xFF);
        }
    }

    /**
     * A backslash followed by a code from '0' (48) to 'Z' (90) becomes components[code - 48], a
     * doubled backslash yields one backslash, and a backslash before any other character or at the
     * end stays as written. For example "a\0b" with components {"12"} gives "a12b".
     */
    public final SDKString replace(SDKString[] components) {
        byte enc;
        SDKString result = new SDKString();
        result.mode = enc = (byte)(mode & 0x7F);
        result.offset = 0;
        int totalLength = 0;
        for (int i = 0; i < components.length; i++) {
            if (components[i] == null) {
                continue;
            }
            // Each placeholder is two characters, so length - 2 per component estimates the size
            // change; the buffer still grows on demand and is trimmed at the end.
            totalLength += components[i].length - 2;
            byte compEnc = (byte)(components[i].mode & 0x7F);
            // A component whose encoding differs from this one and is not 1 forces a two-byte
            // result, so every character can be widened into it.
            if (compEnc != result.mode && compEnc != 1) {
                result.mode = 0;
            }
        }
        byte dstShift = (byte)(result.mode == 0 ? 1 : 0);
        if (totalLength < 0) {
            totalLength = 0;
        }
        result.data = new byte[(totalLength + length) << dstShift];
        int pos = 0;
        int markerStart = 0;
        byte srcShift = (byte)(enc == 0 ? 1 : 0);
        for (int i = 0; i < length; i++) {
            int index = offset + (i << srcShift);
            int charCode;
            if (enc == 0) {
                charCode = (short)((data[index] & 0xFF) << 8 | data[index+1] & 0xFF);
            } else {
                charCode = (short)(data[index] & 0xFF);
            }
            if (charCode == 92) {
                // Flushes the plain text since the last marker before the escape is handled.
                short copyLen = (short) (i - markerStart);
                if (pos + (copyLen << dstShift) > result.data.length) {
                    byte[] grown = new byte[pos + (copyLen << dstShift)];
                    System.arraycopy(result.data, 0, grown, 0, pos);
                    result.data = grown;
                }
                int src = offset + (markerStart << srcShift);
                pos += copyChars(data, src, result.data, pos, copyLen, enc, result.mode);
                // markerStart keeps the backslash's index while i moves to the next character; the
                // loop's own increment later steps past that character.
                markerStart = i++;
                if (i < length) {
                    index = offset + (i << srcShift);
                    int next;
                    if (enc == 0) {
                        next = (short)((data[index] & 0xFF) << 8 | data[index+1] & 0xFF);
                    } else {
                        next = (short)(data[index] & 0xFF);
                    }
                    // For a doubled backslash the text restarts at the second one, so exactly one
                    // backslash is copied later.
                    if (next == 92) {
                        markerStart = i;
                    } else if (next >= 48 && next <= 90) {
                        next -= 48;
                        copyLen = (short)components[next].length;
                        if (pos + (copyLen << dstShift) > result.data.length) {
                            byte[] grown = new byte[pos + (copyLen << dstShift)];
                            System.arraycopy(result.data, 0, grown, 0, pos);
                            result.data = grown;
                        }
                        src = components[next].offset;
                        pos += copyChars(components[next].data, src, result.data, pos, copyLen, (byte)(components[next].mode & 0x7F), result.mode);
                        markerStart = i + 1;
                    }
                }
            }
        }
        // Copies the remaining tail, including a trailing or unmatched backslash left at
        // markerStart.
        short copyLen = (short) (length - markerStart);
        if (pos + (copyLen << dstShift) > result.data.length) {
            byte[] grown = new byte[pos + (copyLen << dstShift)];
            System.arraycopy(result.data, 0, grown, 0, pos);
            result.data = grown;
        }
        int src = offset + (markerStart << srcShift);
        int finalPos = pos + copyChars(data, src, result.data, pos, copyLen, enc, result.mode);
        // Trims to the bytes actually written, so data.length matches the result.
        if (finalPos < result.data.length) {
            byte[] trimmed = new byte[finalPos];
            System.arraycopy(result.data, 0, trimmed, 0, finalPos);
            result.data = trimmed;
        }
        // Converts the byte count back to characters.
        result.length = (short) (finalPos >> dstShift);
        return result;
    }

    /**
     * One-byte codes above 127 are translated back through CharMapper.mapCharacter; two-byte codes
     * are cast straight to char.
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer(length);
        for (int i = 0; i < length; i++) {
            short c = charAt(i);
            if (c > 127 && (mode & 0x7F) != 0) {
                c = CharMapper.mapCharacter(c);
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    /**
     * Produces an unappendable copy at offset 0 with its own array; the appended empty string has
     * encoding 1, so the result keeps this string's encoding and is filled by one bulk copy.
     */
    public final SDKString toSDKString() {
        SDKString appended = new SDKString("");
        byte enc1 = (byte)(mode & 0x7F);
        byte enc2 = (byte)(appended.mode & 0x7F);
        SDKString result = new SDKString();
        result.length = (short) (length + appended.length);
        result.offset = 0;
        if (enc1 == enc2 || enc2 == 1) {
            result.mode = enc1;
        } else {
            result.mode = 0;
        }
        byte dstShift = (byte)(result.mode == 0 ? 1 : 0);
        result.data = new byte[result.length << dstShift];
        int pos = 0;
        pos += copyChars(data, offset, result.data, pos, length, enc1, result.mode);
        pos += copyChars(appended.data, appended.offset, result.data, pos, appended.length, enc2, result.mode);
        return result;
    }

    public final int length() {
        return length;
    }

    public final int getEncoding() {
        return mode & 0x7F;
    }

    /**
     * Only offset and length change: substring(2,5) of a two-byte string at offset 0 gives offset
     * 4 and length 3, viewing the same array.
     */
    public final SDKString substring(int start, int end) {
        SDKString result = new SDKString();
        result.mode = (byte)(mode & 0x7F);
        int step = (result.mode == 0 ? 2 : 1);
        result.length = (short)(end - start);
        result.offset = offset + start * step;
        result.data = data;
        return result;
    }

    /**
     * replace handles every occurrence, so the decimal text goes into each \0 placeholder.
     */
    public final SDKString replaceFirst(int value) {
        SDKString intString = new SDKString(value + "");
        return replace(new SDKString[]{intString});
    }

    /**
     * Changes only the visible character count, without clearing or resizing data; ignored on
     * unappendable strings.
     */
    public final void setLength(int len) {
        if (!isMutable()) {
            return;
        }
        length = (short)len;
    }

    /**
     * The search starts at fromIndex and only tries positions where the whole needle fits, so it
     * never reads past this string's end. An empty needle never matches, giving -1.
     */
    public final int indexOf(SDKString needle, int fromIndex) {
        // The last start tried is length - needle.length; a needle longer than this string skips
        // the loop entirely.
        for (int i = fromIndex; i <= length - needle.length; i++) {
            for (int j = 0; j < needle.length && charAt(i+j) == needle.charAt(j); j++) {
                // A match is reported only when the comparison reaches the needle's last character
                // with every earlier one equal.
                if (j == needle.length-1) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Compares raw charAt codes: the first differing code decides the sign; otherwise the shorter
     * string sorts first, so "ab" against "abc" gives -1.
     */
    public final int compareTo(SDKString other) {
        int minLen = (length < other.length ? length : other.length);
        for (int i = 0; i < minLen; i++) {
            if (charAt(i) != other.charAt(i)) {
                return charAt(i) - other.charAt(i);
            }
        }
        if (length != other.length) {
            return length - other.length;
        }
        return 0;
    }
}
