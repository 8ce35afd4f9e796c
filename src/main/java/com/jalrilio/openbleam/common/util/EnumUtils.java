/*
 * Converts between sets of enum constants and BigInteger bit vectors, where bit n stands for the
 * constant with ordinal n.
 */
package com.jalrilio.openbleam.common.util;

import java.math.BigInteger;
import java.util.EnumSet;

public class EnumUtils {
    
    public static <E extends Enum<E>> BigInteger generateBitVector(Class<E> en, Iterable<? extends E> values) {
        BigInteger ret = BigInteger.ZERO;
        for(E e : values) {
            ret = ret.add(BigInteger.ONE.shiftLeft(e.ordinal()));
        }                
        return ret;
    }

    public static <E extends Enum<E>> EnumSet<E> processBitVector(Class<E> en, BigInteger bv) {
        EnumSet<E> ret = EnumSet.noneOf(en);
        for(E e : en.getEnumConstants()) {
            // Bits past the last ordinal are ignored; a vector of 5 (binary 101) yields ordinals 0
            // and 2.
            if(bv.testBit(e.ordinal())) { 
                ret.add(e);
            }
        }
        return ret;  
    }

}
