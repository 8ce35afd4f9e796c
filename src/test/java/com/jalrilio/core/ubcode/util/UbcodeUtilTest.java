/*
 * Tests the ubcode conversions. One test runs DemoApp's main with its output captured and checked
 * line by line. One round-trips a 50-bit value through the bleam code and Reed-Solomon decoding
 * back to the same value. One checks the exceptions for malformed codes, bad versions and
 * out-of-range values.
 */
package com.jalrilio.core.ubcode.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jalrilio.core.ubcode.DemoApp;
import com.jalrilio.core.ubcode.exception.InvalidUbCharException;
import com.jalrilio.core.ubcode.exception.OutOfRangeException;
import com.jalrilio.core.ubcode.exception.UnsupportedBleamVersion;
import com.jalrilio.core.ubcode.exception.WrongFormatException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

public class UbcodeUtilTest {

    @Test
    public void demoAppPrintsItsConversionsAndRejectsTheBadCode() {
        // The real streams are kept and put back in finally, so a failing main cannot leave later
        // tests printing into these buffers.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true));
            System.setErr(new PrintStream(errors, true));
            DemoApp.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }

        String[] lines = printed.toString().split("\n");
        // Fifty comma-ended entries, the last one 1.
        assertEquals("0,".repeat(49) + "1,", lines[0]);
        // The same 50 entries after 0,0,0,1, the prefix that the next test expects at the head of
        // a V2 bleam code.
        assertEquals("0,0,0,1," + "0,".repeat(49) + "1,", lines[1]);
        // The third line is not checked; the fourth must have 84 characters, as many as the
        // entries of the bleam code sliced below (4 + 80).
        assertEquals(84, lines[3].length());
        assertEquals(Arrays.asList("1", "1125899906842625", "400000001", "000000001", "1970324837236736"),
                Arrays.asList(lines).subList(4, 9));
        // Other threads (a finalizer's CloseGuard warning) may print to System.err meanwhile
        assertTrue(errors.toString(), Arrays.stream(errors.toString().split("\n"))
                .anyMatch(line -> line.startsWith(InvalidUbCharException.class.getName() + ": Char '+'")));
    }

    @Test
    public void theBleamCodeCarriesTheVersionAndTheReedSolomonCodeOfThePayload() {
        // The value is below 1L << 50, the first value the last test rejects, so it fits the
        // 50-entry payload.
        String ubcode = UbcodeUtil.num50ToUbcode(BleamVersion.V2, 123456789012345L);
        int[] bleamCode = UbcodeUtil.ubcodeToBleamCode(ubcode);
        assertArrayEquals(new int[]{0, 0, 0, 1}, Arrays.copyOf(bleamCode, 4));

        // The entries after the first four form the 80-symbol Reed-Solomon code word.
        int[] code = Arrays.copyOfRange(bleamCode, 4, 84);
        // Flips the low bit of the first, middle and last symbols; the decoder must correct all
        // three errors.
        code[0] ^= 1;
        code[40] ^= 1;
        code[79] ^= 1;
        int[] payload = new int[50];
        assertEquals(ReedSolomon.UB_RS_DECODE_SUCCESS, ReedSolomon.decode(code, payload, new int[1]));
        // The decoded payload must equal the ubcode's 50 entries, which shows that the errors were
        // really undone.
        assertArrayEquals(UbcodeUtil.ubcodeToBinArray50(ubcode), payload);
        assertEquals(123456789012345L, UbcodeUtil.ubcodeToNum50(ubcode));
        // The 54-bit conversion must round-trip to the same ubcode string.
        assertEquals(ubcode, UbcodeUtil.num54ToUbcode(UbcodeUtil.ubcodeToNum54(ubcode)));
    }

    @Test
    public void malformedCodesAndValuesAreRejected() {
        assertThrows(WrongFormatException.class, () -> UbcodeUtil.ubcodeToNum54(null));
        // Null is a format error, and so is an eight-character code, one shorter than the
        // nine-character codes the demo prints.
        assertThrows(WrongFormatException.class, () -> UbcodeUtil.ubcodeToNum54("40000001"));
        // Nine characters long, but the space is not a ubcode character.
        assertThrows(InvalidUbCharException.class, () -> UbcodeUtil.ubcodeToNum50("4000 0001"));
        // Right in length and characters, yet rejected for its version.
        assertThrows(UnsupportedBleamVersion.class, () -> UbcodeUtil.ubcodeToNum54("800000000"));
        // An int version of 2 is rejected as unsupported.
        assertThrows(UnsupportedBleamVersion.class, () -> UbcodeUtil.num50ToUbcode(2, 1L));
        // 1L << 50 is the smallest value that needs 51 bits, one more than the payload holds.
        assertThrows(OutOfRangeException.class, () -> UbcodeUtil.num50ToUbcode(BleamVersion.V1, 1L << 50));
        // A negative value is out of range for the 54-bit conversion.
        assertThrows(OutOfRangeException.class, () -> UbcodeUtil.num54ToUbcode(-1L));
    }
}
