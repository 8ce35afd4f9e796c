/*
 * Turns 9-char ub-codes into their 54bit number, back again, and into bit arrays. Every ub-code
 * input goes through ubcodeToNum54, which checks length, chars and version, so all public
 * conversions share its exceptions. Numbers going the other way pass through num54ToUbcode, which
 * checks range and version before writing chars. The binary forms all come from toBinArray.
 * ubcodeToBleamCode splits the 54bit value into version and payload, encodes the payload with
 * ReedSolomon and lays the two side by side.
 */
package com.jalrilio.core.ubcode.util;

import com.jalrilio.core.ubcode.exception.InvalidUbCharException;
import com.jalrilio.core.ubcode.exception.OutOfRangeException;
import com.jalrilio.core.ubcode.exception.UnsupportedBleamVersion;
import com.jalrilio.core.ubcode.exception.WrongFormatException;

/**
 * Conversions between ub-codes and their numeric and binary forms.
 * <p>
 * A ub-code is 9 ubChars of 6 bits each, the first one most significant, so it holds a 54bit value:
 * the bleam version on the 4 highest bits, then a 50bit payload. For example "400000001" is
 * 4 * 64^8 + 1 = 2^50 + 1: version 1 (V2), payload 1.
 * <p>
 * Binary arrays hold a single bit per cell, most significant bit first, as ReedSolomon reads them.
 * The bleam code is the 4 version bits followed by the 80 bits of the Reed-Solomon encoded payload
 * (30 parity bits, then the 50 payload bits).
 */
public final class UbcodeUtil {

    /** This class is not to be instantiated externally */
    private UbcodeUtil() {
        // Throwing here, rather than only keeping the constructor private, also stops instances
        // made through reflection.
        throw new AssertionError("UbcodeUtil is a utility class and must not be instantiated.");
    }

    /** The 64 ubChars; the index of a ubChar is its 6bit value */
    private static final String UB_CHARS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_";

    /** Number of ubChars in a ub-code */
    private static final int UBCODE_LENGTH = 9;
    /** Number of bits of a ubChar */
    private static final int UB_CHAR_BITS = 6;
    /** Number of bits of the payload */
    private static final int PAYLOAD_BITS = 50;
    /** Number of bits of the whole ub-code value */
    private static final int UBCODE_BITS = UBCODE_LENGTH * UB_CHAR_BITS;
    /** Number of bits of the bleam version */
    private static final int VERSION_BITS = UBCODE_BITS - PAYLOAD_BITS;
    /** Number of bits of the Reed-Solomon encoded payload */
    private static final int ENCODED_PAYLOAD_BITS = 80;

    /**
     * All 50 low bits set, 2^50 - 1; it is also the mask that keeps the payload of a 54bit value.
     */
    private static final long MAX_NUM50 = (1L << PAYLOAD_BITS) - 1;
    /**
     * 2^54 - 1, the largest value 9 ubChars can hold, since 64^9 = 2^54.
     */
    private static final long MAX_NUM54 = (1L << UBCODE_BITS) - 1;

    /**
     * Converts a ub-code to the binary array of its 50bit payload
     *
     * @param ubcode the ub-code
     * @return 50 bits, most significant first
     */
    public static int[] ubcodeToBinArray50(String ubcode) {
        // Goes through ubcodeToNum54, so format, char and version errors are thrown even though
        // only the payload is returned.
        return toBinArray(ubcodeToNum50(ubcode), PAYLOAD_BITS);
    }

    /**
     * Converts a ub-code to the binary array of its 54bit value
     *
     * @param ubcode the ub-code
     * @return 54 bits, most significant first: 4 version bits then 50 payload bits
     */
    public static int[] ubcodeToBinArray54(String ubcode) {
        return toBinArray(ubcodeToNum54(ubcode), UBCODE_BITS);
    }

    /**
     * Converts a ub-code to its bleam code
     *
     * @param ubcode the ub-code
     * @return 84 bits: the 4 version bits, then the Reed-Solomon encoded payload (80 bits)
     */
    public static int[] ubcodeToBleamCode(String ubcode) {
        // Parsing comes first, so a bad ub-code or an unsupported version throws before any
        // encoding.
        long num54 = ubcodeToNum54(ubcode);
        int[] encoded = new int[ENCODED_PAYLOAD_BITS];
        // Only the low 50 bits go to the encoder; the version is kept out of the Reed-Solomon
        // block.
        ReedSolomon.encode(toBinArray(num54 & MAX_NUM50, PAYLOAD_BITS), encoded);

        int[] bleamCode = new int[VERSION_BITS + ENCODED_PAYLOAD_BITS];
        // Shifting right by 50 leaves the 4 version bits, which fill cells 0 to 3; the encoded
        // payload then fills cells 4 to 83.
        System.arraycopy(toBinArray(num54 >>> PAYLOAD_BITS, VERSION_BITS), 0, bleamCode, 0, VERSION_BITS);
        System.arraycopy(encoded, 0, bleamCode, VERSION_BITS, ENCODED_PAYLOAD_BITS);
        return bleamCode;
    }

    /**
     * Converts a ub-code to its bleam code, written as a string of '0' and '1'
     *
     * @param ubcode the ub-code
     * @return the 84 bits of {@link #ubcodeToBleamCode(String)}
     */
    public static String ubcodeToBleamCodeString(String ubcode) {
        StringBuilder sb = new StringBuilder();
        // Each cell is 0 or 1, so appending the int gives one '0' or '1' char per bit, 84 chars in
        // all.
        for (int bit : ubcodeToBleamCode(ubcode)) {
            sb.append(bit);
        }
        return sb.toString();
    }

    /**
     * Returns the 50bit payload of a ub-code
     *
     * @param ubcode the ub-code
     * @return the payload, between 0 and 2^50 - 1
     */
    public static long ubcodeToNum50(String ubcode) {
        // The mask drops the version bits: for "400000001" the 54bit value 2^50 + 1 becomes 1.
        return ubcodeToNum54(ubcode) & MAX_NUM50;
    }

    /**
     * Returns the 54bit value of a ub-code
     *
     * @param ubcode the ub-code
     * @return the version and the payload, between 0 and 2^54 - 1
     * @throws WrongFormatException if the ub-code is null or hasn't 9 ubChars
     * @throws InvalidUbCharException if a char isn't a ubChar
     * @throws UnsupportedBleamVersion if its bleam version isn't supported
     */
    public static long ubcodeToNum54(String ubcode) {
        // Any length other than 9 is a format error, raised before a single char is read.
        if (ubcode == null || ubcode.length() != UBCODE_LENGTH) {
            throw new WrongFormatException("A ub-code must be made of " + UBCODE_LENGTH + " ubChars but "
                    + (ubcode == null ? "null" : "\"" + ubcode + "\"") + " was received.");
        }
        long num54 = 0;
        for (int i = 0; i < UBCODE_LENGTH; i++) {
            // indexOf is case-sensitive, so 'A' (value 10) and 'a' (value 36) are different
            // ubChars; a char absent from the table gives -1.
            int value = UB_CHARS.indexOf(ubcode.charAt(i));
            if (value < 0) {
                throw new InvalidUbCharException(ubcode.charAt(i));
            }
            // Each step shifts the previous chars 6 bits left and puts the new value in the low
            // bits, so after 9 chars the value fills 54 bits, well inside a positive long. For
            // "400000001" the 4 ends up shifted 48 bits, giving 2^50, and the last 1 is added to
            // it.
            num54 = (num54 << UB_CHAR_BITS) | value;
        }
        // Bits 50 to 53 are the version, so the first char alone decides it: its value divided by
        // 4, so '4' gives version 1.
        checkVersion((int) (num54 >>> PAYLOAD_BITS));
        return num54;
    }

    /**
     * Returns the ub-code of a 54bit value
     *
     * @param num54 the version and the payload
     * @return the ub-code
     * @throws OutOfRangeException if the value is outside 0 to 2^54 - 1
     * @throws UnsupportedBleamVersion if its bleam version isn't supported
     */
    public static String num54ToUbcode(long num54) {
        // Negative longs are refused here, so the unsigned shifts below never read sign bits as
        // data.
        if (num54 < 0 || num54 > MAX_NUM54) {
            throw new OutOfRangeException("54bit ub-code value", num54, 0, MAX_NUM54);
        }
        checkVersion((int) (num54 >>> PAYLOAD_BITS));
        char[] ubcode = new char[UBCODE_LENGTH];
        for (int i = UBCODE_LENGTH - 1; i >= 0; i--) {
            // Masks the low 6 bits (63) and writes from the last char backwards, so the most
            // significant ubChar lands at index 0; 2^50 + 1 gives '1' at index 8 and '4' at index
            // 0.
            ubcode[i] = UB_CHARS.charAt((int) (num54 & ((1 << UB_CHAR_BITS) - 1)));
            num54 >>>= UB_CHAR_BITS;
        }
        return new String(ubcode);
    }

    /**
     * Returns the ub-code of a bleam version and a 50bit payload
     *
     * @param bleamVersion the bleam version, see {@link BleamVersion}
     * @param num50 the payload
     * @return the ub-code
     * @throws UnsupportedBleamVersion if the bleam version isn't supported
     * @throws OutOfRangeException if the payload is outside 0 to 2^50 - 1
     */
    public static String num50ToUbcode(int bleamVersion, long num50) {
        // The version is checked before the payload range, so a call that fails both throws
        // UnsupportedBleamVersion.
        checkVersion(bleamVersion);
        if (num50 < 0 || num50 > MAX_NUM50) {
            throw new OutOfRangeException("50bit ub-code value", num50, 0, MAX_NUM50);
        }
        // Places the version above bit 50; num54ToUbcode checks the combined value again.
        return num54ToUbcode(((long) bleamVersion << PAYLOAD_BITS) | num50);
    }

    /**
     * The bounds come from BleamVersion, and both of them are accepted.
     */
    private static void checkVersion(int bleamVersion) {
        if (bleamVersion < BleamVersion.SMALLEST_BLEAM_VERSION || bleamVersion > BleamVersion.LARGEST_BLEAM_VERSION) {
            throw new UnsupportedBleamVersion(bleamVersion);
        }
    }

    /**
     * Fills from the last cell backwards with the lowest bit of value, so cell 0 holds the most
     * significant bit and bits above size are dropped. For value 5 and size 4 the result is [0, 1,
     * 0, 1].
     */
    private static int[] toBinArray(long value, int size) {
        int[] bin = new int[size];
        for (int i = size - 1; i >= 0; i--) {
            bin[i] = (int) (value & 1);
            value >>>= 1;
        }
        return bin;
    }
}
