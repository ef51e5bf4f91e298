package com.draletro.number.paint.free.view.svg;

/**
 * Minimal class for parsing integer tokens out of Strings.
 * @hide
 */
class IntegerParser {

    private long value;         // parsed value
    private int pos;            // ending position in string


    IntegerParser (long value, int pos)
    {
        this.value = value;
        this.pos = pos;
    }


    /**
     * Returns the end position of the number in the string.
     */
    int getEndPos()
    {
        return pos;
    }


    /**
     * Parse a decimal integer numeric token.
     * The integer value should be in the range of a signed integer,
     * therefore in range <= 0x7fffffff for positive, <= 0x80000000L for negative
     */
    static IntegerParser parseInt (String s, int pos, int end, boolean allowSign)
    {
        // An empty range has no token.
        if (pos >= end) return null;
        int c;
        long locn = 0L;

        boolean neg = false;
        if (allowSign) {
            c = s.charAt (pos);
            if (c == '-') {
                neg = true;
                pos++;
            } else if (c == '+') {
                pos++;
            }
        }
        // Digits are counted from after the sign, so a lone "-" or "+" returns null.
        int start = pos;

        while (pos < end && (c = s.charAt (pos)) >= '0' && c <= '9')
        {
            if (neg)
            {
                // Negatives build downward so "-2147483648" fits without passing through
                // +2147483648.
                locn = locn * 10L - (c - '0');
                if (locn < 0xffffffff80000000L) return null;   // underflow
            }
            else
            {
                locn = locn * 10L + (c - '0');
                if (locn > 0x7FFFFFFFL) return null;           // overflow
            }
            pos++;
        }
        if (pos == start)
        {
            // no digits found
            return null;
        }

        // pos is now the index just past the last digit.
        return new IntegerParser (locn, pos);
    }


    /**
     * Returns the parsed value as an integer
     */
    public int value()
    {
        // Hex results above 0x7fffffff wrap to negative here, for example "ffffffff" gives -1.
        return (int) value;
    }


    /**
     * Parse a hexadecimal integer token.
     * The hexadecimal value may be in the unsigned 32-bit range
     * therefore values up to (2^32)-1 are permitted.
     * No validation is pegged on the number of hex digits.
     */
    static IntegerParser parseHex (String s, int pos, int end)
    {
        if (pos >= end) return null;
        int c;
        long locn = 0L;
        int start = pos;

        // The range '0'..'f' also takes in characters such as ':' and 'G', which the break below
        // rejects.
        while (pos < end && (c = s.charAt (pos)) >= '0' && c <= 'f') {
            if (c <= '9')
                c -= '0';
            else if (c >= 'A' && c <= 'F')
                c = (c - 'A') + 10;
            else if (c >= 'a' && c <= 'f')
                c = (c - 'a') + 10;
            else
                break;

            locn = locn * 16L + c;
            // Stops after more than 8 significant hex digits.
            if (locn > 0xffffffffL) {
                return null;            // overflow
            }
            pos++;
        }
        if (pos == start) {
            // no hex digits found
            return null;
        }

        return new IntegerParser (locn, pos);
    }

}
