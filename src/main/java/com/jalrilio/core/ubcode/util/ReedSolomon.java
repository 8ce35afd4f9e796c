package com.jalrilio.core.ubcode.util;

/**
 * Provides Reed-Solomon encoding-decoding for additional bits in bleam code
 * <p>
 * Currently the only available functions are:
 * - encode extends 50bit values to 80bit -> add 30 additional bits to Reed-Solomon (rs) code
 * - decode decodes rs encoded 80bit to 50bit values
 * <p>
 * IMPORTANT NOTE:
 * Currently encoding-decoding functions are set to output 1-dimensional int arrays with single bit
 * per cell values.
 *
 */
public final class ReedSolomon {

    /** This class is not to be instantiated externally */
    private ReedSolomon() {
        throw new AssertionError("ReedSolomon is a utility class and must not be instantiated.");
    }

    /** Correctable amount of corrupted 5-bit symbols */
    private static final int UB_MAXT      = 3;
    /** Length of array to be encoded/decoded in bits (31 symbols of 5 bits) */
    private static final int UB_MAXIN     = 31 * 5;
    /** Length of data portion of encoded/decoded array (in bits) */
    private static final int UB_MAXDATA   = UB_MAXIN - 2*UB_MAXT*5;
    /** Returned by decode() on success */
    public static final int UB_RS_DECODE_SUCCESS = 0;
    /** Detected incorrectable corruption: the error locator polynomial has a degree greater than UB_MAXT,
     * so the data or parity bits have more than UB_MAXT errors. They cannot be decoded. */
    public static final int UB_RS_DECODE_ERR1    = -1;
    /** The number of roots found for the error locator polynomial doesn't match its degree.
     * The data cannot be decoded. */
    public static final int UB_RS_DECODE_ERR2    = -2;

    /**
     * Helper method to convert binary array to dataword
     * <p>
     * Used in encodeInternal and decodeInternal
     *
     * @param bin       pointer to input array
     * @param binSize   width of input array
     * @param data      pointer to output array
     * @param dataSize  width of output array
     */
    private static void bin2data(int[] bin, int binSize, int[] data, int dataSize) {
        // convert binary vector to data words
        int order = binSize / dataSize;
        // Symbol k is built from bits 5k..5k+4 with the first bit most significant; e.g. bits
        // 1,0,0,0,1 give 17. Cells must hold 0 or 1 so symbols stay in 0..31 for aa_to lookups.
        for (int i = 0; i < dataSize; i++) {
            int sum = 0;
            for (int j = 0; j < order; j++) {
                sum += bin[(dataSize - i) * order - j - 1] * (1 << j);
            }
            data[dataSize - i - 1] = sum;
        }
    }

    /**
     * Helper method to convert dataword to binary array
     * <p>
     * Used in encodeInternal and decodeInternal
     *
     * @param data      pointer to input array
     * @param dataSize  width of input array
     * @param bin       pointer to output array
     * @param binSize   width of output array
     */
    private static void data2bin(int[] data, int dataSize, int[] bin, int binSize) {
        // convert data words to binary vector
        int order = binSize / dataSize;
        for (int i = 0; i < dataSize; i++) {
            int dat = data[i];
            for (int j = 0; j < order; j++) {
                // Inverse of bin2data: each symbol's low bit goes last in its 5-bit group, so a
                // round trip returns the same bits.
                bin[(i + 1) * order - j - 1] = dat % 2;
                dat >>= 1;
            }
        }
    }

    /**
     * Add Reed-Solomon parity bits to a 50bit input array
     * <p>
     * Public wrapper method for encoding with rs dependencies
     *
     * @param in    pointer to input array of at least 50 bits
     * @param code  pointer to output array of at least 80 bits
     */
    public static void encode(int[] in, int[] code) {
        // Work arrays are fresh, so the caller's arrays are only read and bits beyond 50 of in are
        // ignored.
        int[] temp = new int[UB_MAXDATA];
        // prepare in                       // (50bit)
        for (int i = 0; i < 50; i++) {
            temp[i] = in[i];
        }
        int[] temp2 = new int[UB_MAXIN];
        ReedSolomon.encodeInternal(temp, temp2);
        // prepare code                     // (80bit)
        for (int i = 0; i < 80; i++) {
            // Only 80 of 155 bits are kept: 30 parity bits (6 symbols), then the 50 data bits; the
            // other 75 are zero padding.
            code[i] = temp2[i];
        }
    }

    /**
     * Internal function to add rs code to input array
     *
     * @param in pointer to input array of size UB_MAXDATA (125bits)
     * @param code pointer to output array of size UB_MAXIN (155bits)
     */
    private static void encodeInternal(int[] in, int[] code) {

        // Generator coefficients are stored as exponents and turned into field elements through
        // pp.
        int[] genPoly = {21, 24, 16, 24, 9, 10, 0};
        int[] idata   = new int[25];
        // pp maps an exponent 0..30 to its field element; aa_to maps an element back to its
        // exponent, with -1 for the zero element, which has none. Every -1 check below tests for
        // zero.
        int[] pp ={1, 2, 4, 8, 16, 5, 10, 20, 13, 26, 17, 7, 14, 28, 29, 31, 27, 19, 3, 6, 12, 24, 21, 15, 30, 25, 23, 11, 22, 9, 18, 0};
        int[] aa_to ={-1, 0, 1, 18, 2, 5, 19, 11, 3, 29, 6, 27, 20, 8, 12, 23, 4, 10, 30, 17, 7, 22, 28, 26, 21, 25, 9, 16, 13, 14, 24, 15};
        int[] parity  = new int[UB_MAXT * 2 + 1];
        int[] code2   = new int[31];
        int i, j;
        int feedback;

        // zero padding for data
        for (i = 50; i < UB_MAXDATA; i++) {
            // Data symbols 10..24 are fixed at zero; decode relies on this by leaving the 75
            // untransmitted bits zero.
            in[i] = 0;
        }

        // systematic encoding
        bin2data(in, UB_MAXDATA, idata, 25);
        for (i = 0; i < UB_MAXT * 2; i++) {
            parity[i] = 0;
        }
        // Divides the data polynomial by the generator, highest symbol first; afterwards parity
        // holds the 6-symbol remainder.
        for (i = 25 - 1; i >= 0; i--) {
            // Exponent of incoming symbol plus top register; -1 means zero, so the register just
            // shifts.
            feedback = aa_to[idata[i] ^ parity[UB_MAXT * 2 - 1]];
            if (feedback != -1) {
                for (j = UB_MAXT * 2 - 1; j > 0; j--) {
                    // Adding exponents multiplies in the field; mod 31 because exponents repeat
                    // with period 31.
                    parity[j] = parity[j - 1] ^ pp[(genPoly[j] + feedback) % 31];
                }
                parity[0] = pp[(genPoly[0] + feedback) % 31];
            } else {
                for (j = UB_MAXT * 2 - 1; j > 0; j--) {
                    parity[j] = parity[j - 1];
                }
                parity[0] = 0;
            }
        }
        // Code word layout: symbols 0..5 parity, 6..30 data, so the data portion is read back from
        // offset 6.
        for (i = 0; i < UB_MAXT * 2; i++) {
            code2[i] = parity[i];
        }
        for (j = 0; j < 25; j++) {
            code2[UB_MAXT * 2 + j] = idata[j];
        }

        data2bin(code2, 31, code, UB_MAXIN);
    }

    /**
     * Decodes 80bit long encoded input array to 50bit data array
     * <p>
     * Public wrapper method for decoding with rs dependencies
     *
     * @param code  pointer to input array of at least 80 bits
     * @param data  pointer to output array of at least 50 bits
     * @param err   receives the number of corrected symbol errors, or UB_MAXT + 1 if decoding failed
     * @return      status of the decoding process upon completion: 0 is success
     *              -1 - too many errors (over 3)
     *              -2 - number of roots doesn't match the degree of the error locator polynomial
     */
    public static int decode(int[] code, int[] data, int[] err) {
        // Bits 80..154 stay zero from allocation, matching the encoder's zero padding; other
        // values there would count as errors.
        int[] temp = new int[UB_MAXIN];

        // prepare code
        for (int i = 0; i < 80; i++) {
            temp[i] = code[i];
        }
        int[] temp2 = new int[UB_MAXDATA];
        // Runs even when decoding fails; data then receives the uncorrected data bits and only the
        // return value shows the difference.
        int ret = decodeInternal(temp, temp2, err);
        // prepare data
        for (int i = 0; i < 50; i++) {
            data[i] = temp2[i];
        }
        return ret;
    }

    /**
     * Corrects up to UB_MAXT symbol errors in the received code word and extracts its data portion
     *
     * @param code  pointer to input array of size UB_MAXIN = 155
     * @param data  pointer to output array of size UB_MAXDATA = 125
     * @param err   receives the number of corrected symbol errors, or UB_MAXT + 1 if decoding failed
     * @return status of the decoding process upon completion: 0 is success
     *              -1 - too many errors (over 3)
     *              -2 - number of roots doesn't match the degree of the error locator polynomial
     */
    private static int decodeInternal(int[] code, int[] data, int[] err) {
        // Reset first so a decode with no errors reports 0.
        err[0]      = 0;
        int[][] elp = new int[UB_MAXT * 2 + 2][UB_MAXT * 2 + 2];

        int[] d       = new int[UB_MAXT * 2 + 2];
        int[] ll      = new int[UB_MAXT * 2 + 2];
        int[] kk      = new int[UB_MAXT * 2 + 2];
        int[] s       = new int[2 * UB_MAXT + 1];
        int[] root    = new int[UB_MAXT];
        int[] loc     = new int[UB_MAXT];
        int[] zz      = new int[UB_MAXT + 1];
        int[] err2    = new int[31];
        int[] reg     = new int[UB_MAXT + 1];
        int[] recd    = new int[31];
        int[] pp      = {1, 2, 4, 8, 16, 5, 10, 20, 13, 26, 17, 7, 14, 28, 29, 31, 27, 19, 3, 6, 12, 24, 21, 15, 30, 25, 23, 11, 22, 9, 18, 0};
        int[] aa_to   = {-1, 0, 1, 18, 2, 5, 19, 11, 3, 29, 6, 27, 20, 8, 12, 23, 4, 10, 30, 17, 7, 22, 28, 26, 21, 25, 9, 16, 13, 14, 24, 15};
        int u, q, i, j, next, count;
        boolean synError = false;
        int ret;

        bin2data(code, UB_MAXIN, recd, 31);
        // put recd[i] into index form (ie as powers of alpha)
        for (i = 0; i < 31; i++) {
            // aa_to[0] is -1, so zero symbols become -1 here and are skipped in the sums below.
            recd[i] = aa_to[recd[i]];
        }
        // compute the syndromes
        for (i = 1; i <= UB_MAXT * 2; i++) {
            // Syndrome i evaluates the received word at alpha^i; all six are zero only for a valid
            // code word.
            s[i] = 0;
            for (j = 0; j < 31; j++) {
                if (recd[j] != -1) {
                    // recd[j] + i*j can reach 30 + 6*30 = 210, hence mod 31.
                    s[i] ^= pp[(recd[j] + i * j) % 31];
                }
            }
            if (s[i] != 0) {
                synError = true;
            }
            // put s[i] into index form
            s[i] = aa_to[s[i]];
        }
        if (synError) {
            // Find the error location polynomial using the Berlekamp iterative algorithm
            d[0]      = 0;  // index form
            d[1]      = s[1]; // index form
            elp[0][0] = 0;  // index form
            // Row 0 is in index form and row 1 in polynomial form; later rows are built in
            // polynomial form and switched to index form once used, so elp[q] is always read as
            // exponents.
            elp[1][0] = 1;  // polynomial form
            for (i = 1; i < UB_MAXT * 2; i++) {
                elp[0][i] = -1; // index form
                elp[1][i] = 0;  // polynomial form
            }
            ll[0] = 0;
            ll[1] = 0;
            kk[0] = -1;
            kk[1] = 0;
            u = 0;
            do {
                // Step u handles syndrome u; d[u] is its discrepancy in index form, -1 meaning
                // zero.
                u++;
                // Zero discrepancy: the polynomial carries over unchanged.
                if (d[u] == -1) {
                    ll[u + 1] = ll[u];
                    for (i = 0; i <= ll[u]; i++) {
                        elp[u + 1][i] = elp[u][i];
                        elp[u][i]     = aa_to[elp[u][i]];
                    }
                } else {
                    // search for the previous step with nonzero discrepancy and largest kk
                    for (q = u - 1; d[q] == -1 && q > 0; q--) {
                    }
                    // Among earlier steps with nonzero discrepancy, the one with the largest kk
                    // (step minus degree) becomes the correction base.
                    if (q > 0) {
                        j = q;
                        do {
                            j--;
                            if (d[j] != -1 && kk[q] < kk[j]) {
                                q = j;
                            }
                        } while (j > 0);
                    }
                    // degree of the new elp
                    if (ll[u] > ll[q] + u - q) {
                        ll[u + 1] = ll[u];
                    } else {
                        ll[u + 1] = ll[q] + u - q;
                    }
                    // form the new elp
                    for (i = 0; i < UB_MAXT * 2; i++) {
                        elp[u + 1][i] = 0;
                    }
                    for (i = 0; i <= ll[q]; i++) {
                        if (elp[q][i] != -1) {
                            // d[u] - d[q] divides the two discrepancies; adding 31 keeps the
                            // exponent non-negative before mod.
                            elp[u + 1][i + u - q] = pp[(d[u] + 31 - d[q] + elp[q][i]) % 31];
                        }
                    }
                    for (i = 0; i <= ll[u]; i++) {
                        elp[u + 1][i] ^= elp[u][i];
                        elp[u][i]      = aa_to[elp[u][i]];
                    }
                }
                next     = u + 1;
                // kk is step minus degree, used to pick q in later steps.
                kk[next] = u - ll[next];
                // form the next discrepancy
                if (u < UB_MAXT * 2) {
                    if (s[next] != -1) {
                        d[next] = pp[s[next]];
                    } else {
                        d[next] = 0;
                    }
                    for (i = 1; i <= ll[next]; i++) {
                        if ((s[next - i] != -1) && (elp[next][i] != 0)) {
                            d[next] ^= pp[(s[next - i] + aa_to[elp[next][i]]) % 31];
                        }
                    }
                    // put d[next] into index form
                    d[next] = aa_to[d[next]];
                }
            } while (u < UB_MAXT * 2 && ll[next] <= UB_MAXT);

            // Degree above 3 means more than 3 symbol errors, beyond what 6 parity symbols
            // correct; the loop stops as soon as this happens.
            if (ll[next] > UB_MAXT) { // deg(elp) too high, more than UB_MAXT errors
                // 4 (UB_MAXT + 1) marks failure in err, whichever error code is returned.
                err[0] = UB_MAXT + 1;
                // recd is still turned back into symbols so data receives the uncorrected bits.
                for (i = 0; i < 31; i++) {
                    if (recd[i] != -1) {
                        recd[i] = pp[recd[i]];
                    } else {
                        recd[i] = 0;
                    }
                }
                ret = UB_RS_DECODE_ERR1;
            } else {
                // put elp into index form
                for (i = 0; i <= ll[next]; i++) {
                    elp[next][i] = aa_to[elp[next][i]];
                }
                // Chien search: try all 31 alpha exponents, find roots of the error location polynomial
                for (i = 1; i <= ll[next]; i++) {
                    reg[i] = elp[next][i];
                }
                count = 0;
                // Chien search: each nonzero element alpha^i is tried; reg[j] is multiplied by
                // alpha^j every step, so q becomes elp(alpha^i) with constant term 1.
                for (i = 1; i <= 31; i++) {
                    q = 1;
                    for (j = 1; j <= ll[next]; j++) {
                        if (reg[j] != -1) {
                            reg[j] = (reg[j] + j) % 31;
                            q      = pp[reg[j]] ^ q;
                        }
                    }
                    // Store root and error location number indices
                    if (q == 0) {
                        root[count] = i;
                        // A root at alpha^i marks an error in symbol 31 - i; i = 31 gives symbol
                        // 0.
                        loc[count]  = 31 - i;
                        count++;
                    }
                }
                err[0] = count;

                // Fewer roots than the degree means the errors cannot be located; nothing is
                // corrected.
                if (count != ll[next]) { // Number roots != deg(elp), provide error code
                    err[0] = UB_MAXT + 1;
                    for (i = 0; i < 31; i++) {
                        if (recd[i] != -1) {
                            recd[i] = pp[recd[i]];
                        } else {
                            recd[i] = 0;
                        }
                    }
                    ret = UB_RS_DECODE_ERR2;
                } else {
                    // no. roots = deg(elp) so things look okay, can do error evaluation
                    // form the error evaluator polynomial zz(x)
                    for (i = 1; i <= ll[next]; i++) {
                        // zz is the error evaluator, syndromes times elp up to degree ll[next];
                        // the branches cover which operand is zero.
                        if ((s[i] != -1) && (elp[next][i] != -1)) {
                            zz[i] = pp[s[i]] ^ pp[elp[next][i]];
                        } else if ((s[i] != -1) && (elp[next][i] == -1)) {
                            zz[i] = pp[s[i]];
                        } else if ((s[i] == -1) && (elp[next][i] != -1)) {
                            zz[i] = pp[elp[next][i]];
                        } else {
                            zz[i] = 0;
                        }
                        for (j = 1; j < i; j++) {
                            if ((s[j] != -1) && (elp[next][i - j] != -1)) {
                                zz[i] ^= pp[(elp[next][i - j] + s[j]) % 31];
                            }
                        }
                        // put zz[i] into index form
                        zz[i] = aa_to[zz[i]];
                    }
                    // put recd back into polynomial form
                    for (i = 0; i < 31; i++) {
                        err2[i] = 0;
                        if (recd[i] != -1) {
                            recd[i] = pp[recd[i]];
                        } else {
                            recd[i] = 0;
                        }
                    }
                    // evaluate the errors at the found locations and correct them
                    for (i = 0; i < ll[next]; i++) {
                        // Numerator is 1 + sum of zz[j] * alpha^(root*j); it is divided by the
                        // product of (1 + alpha^(loc[j] - loc[i])) over the other locations.
                        err2[loc[i]] = 1;
                        for (j = 1; j <= ll[next]; j++) {
                            if (zz[j] != -1) {
                                // root[i] * j is at most 31 * 3 = 93 before mod.
                                err2[loc[i]] ^= pp[(zz[j] + root[i] * j) % 31];
                            }
                        }
                        // A zero numerator leaves the symbol unchanged.
                        if (err2[loc[i]] != 0) {
                            err2[loc[i]] = aa_to[err2[loc[i]]];
                            // form the denominator of the error term
                            q = 0;
                            for (j = 0; j < ll[next]; j++) {
                                if (j != i) {
                                    // Summing exponents multiplies the denominator factors;
                                    // reduced mod 31 below.
                                    q += aa_to[pp[(loc[j] + root[i]) % 31] ^ 1];
                                }
                            }
                            q = q % 31;
                            // Subtracting q divides by the denominator; both lie in 0..30, so +31
                            // keeps the value non-negative.
                            err2[loc[i]] = pp[(err2[loc[i]] - q + 31) % 31];
                            // XOR is field addition, removing the error from the symbol.
                            recd[loc[i]] ^= err2[loc[i]];
                        }
                    }
                    ret = UB_RS_DECODE_SUCCESS;
                }
            }
        } else {
            // If syndrome is zero, recd is a codeword and there are no errors to correct
            for (i = 0; i < 31; i++) {
                if (recd[i] != -1) {
                    recd[i] = pp[recd[i]];
                } else {
                    recd[i] = 0;
                }
            }
            ret = UB_RS_DECODE_SUCCESS;
        }
        int[] output = new int[25];
        for (i = 0; i < 25; i++) {
            // Skips the 6 parity symbols; symbols 6..30 are the data portion.
            output[i] = recd[i + UB_MAXT * 2];
        }

        // decode passes on only the first 50 bits; the rest match the zero padding.
        data2bin(output, 25, data, UB_MAXDATA);

        return ret;
    }
}
