package net.taltaro.helper;

/**
 * Minimal Code128 encoder - Use Code B for any characters otherwise use Code C
 * for runs of digits
 */
public class Code128Encoder {

    /**
     * Returns a negative value only when all len characters from offset are digits. If the range
     * runs past the end, it returns len - 1.
     */
    private static int scanDigits(char[] p, int offset, int len)
    {
        int o = len - 1;
        if (offset + o < p.length) {
            while (o >= 0 && p[offset + o] >= '0' && p[offset + o] <= '9') {
                o--;
            }
        }
        return o;
    }

    public static String encodeCode128(String plain)
    {
        String str = null;
        char[] p = plain.toCharArray();
        int offset;
        int c128;

        for (char ch : p) {
            if (ch < ' ' || ch > '~') {
                return null; // encode not allowed code
            }
        }

        str = "";
        int tableB = 1;
        for (offset = 0; offset < p.length - 0;) {
            if (tableB != 0) { // check next for 4 digits numeric
                // At the start, or when exactly four characters remain, four digits are enough.
                // Elsewhere six are needed.
                c128 = offset != 0 && offset + 3 != p.length - 1 ? 6 : 4;
                if (scanDigits(p, offset, c128) < 0) {
                    // Switch to table C for 4 digits numeric or end this parial digits.
                    str += (char) (offset == 0 ? 210 : 204); // Start C or Switch C;
                    tableB = 0;
                } else if (offset == 0) { // Start B
                    str += "Ñ";
                }
            }

            if (tableB == 0) { // Encode 2 digits numeric
                if (scanDigits(p, offset, 2) < 0) {
                    c128 = Integer.parseInt("" + p[offset] + p[offset + 1]);
                    // Maps a pair value to a character: 12 becomes 44 and 95 becomes 200.
                    str += (char) (c128 + (c128 < 95 ? 32 : 105));
                    offset += 2;
                } else {
                    str += "Í"; // Switch B
                    tableB = 1;
                }
            }

            if (tableB != 0) {
                str += p[offset];
                offset++;
            }
        }

        int calc = 0;
        for (int i = 0; i < str.length(); i++) {
            c128 = str.charAt(i);
            // Reverses that mapping. The start symbol counts once, then each symbol is weighted by
            // its position, modulo 103.
            c128 = c128 - (c128 < 127 ? 32 : 105);
            if (i == 0) {
                calc = c128;
            }
            calc = (calc + c128 * i) % 103;
        }

        str += (char) (calc + (calc < 95 ? 32 : 105)); // Check character

        return str + "Ó"; // Stop & Return
    }
}
