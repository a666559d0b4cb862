/*
 * Checks encodeCode128 on a value of digits only, on letters followed by a six-digit run, and on a
 * value with a tab, for which it returns null.
 */
package net.taltaro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The cashback card shows its number as a Code128 barcode drawn with a barcode font.
 */
public class Code128EncoderTest {

	@Test
	public void digitsUseCodeCPairsWithChecksumAndStop() {
		// Start C (105), pairs 12 and 34, checksum (105 + 12 + 2 * 34) % 103 = 82, stop.
		assertEquals("\u00d2" + (char) (12 + 32) + (char) (34 + 32) + (char) (82 + 32) + "\u00d3",
				Code128Encoder.encodeCode128("1234"));
	}

	@Test
	public void lettersUseCodeBAndSwitchToCForALongDigitRun() {
		// Start B (104), 'A' (33), switch to C (99) before six digits, pairs 12 34 56.
		String code = Code128Encoder.encodeCode128("A123456");
		// Only the first six characters are compared here; the check character is tested
		// separately because it depends on the weighted sum.
		assertEquals("\u00d1A\u00cc" + (char) (12 + 32) + (char) (34 + 32) + (char) (56 + 32), code.substring(0, 6));
		// Each value after the start is weighted by its position, from 1 for 'A' up to 5 for the
		// pair 56.
		int sum = (104 + 33 * 1 + 99 * 2 + 12 * 3 + 34 * 4 + 56 * 5) % 103;
		assertEquals((char) (sum + (sum < 95 ? 32 : 105)), code.charAt(6));
	}

	@Test
	public void controlCharactersCannotBeEncoded() {
		assertNull(Code128Encoder.encodeCode128("12\t34"));
	}
}
