package com.jalrilio.core.ubcode;

import com.jalrilio.core.ubcode.exception.UbcodeException;
import com.jalrilio.core.ubcode.util.UbcodeUtil;

/**
 * All methods of the converter should be called with the demo method below.
 */
public class DemoApp {

    /**
     * Every call uses a fixed sample code, so the output shows each conversion's result for that
     * input.
     */
    public static void main(String[] args) {
        // UbcodeException is unchecked and covers every subclass; the first failing call skips the
        // rest of the demo and prints its trace.
        try {

            // Converting ub-code to binary array for 50bit encoding
            displayIntArray(UbcodeUtil.ubcodeToBinArray50("400000001"));


            // Converting ub-code to binary array for 54bit encoding
            displayIntArray(UbcodeUtil.ubcodeToBinArray54("400000001"));


            // Converting ub-code to Bleam-code matrix
            displayIntArray(UbcodeUtil.ubcodeToBleamCode("400000001"));


            // Converting ub-code to bleam-string
            String bleamString = UbcodeUtil.ubcodeToBleamCodeString("400000001");
            System.out.println(bleamString);


            // Return the 50 bit value of ubCode string
            long ubCode50 = UbcodeUtil.ubcodeToNum50("400000001");
            System.out.println(ubCode50);


            // Return the 54 bit value of ubCode string
            long ubCode54 = UbcodeUtil.ubcodeToNum54("400000001");
            System.out.println(ubCode54);


            // Return the ubCode from 54 bit ubCode value
            String ubcode = UbcodeUtil.num54ToUbcode(1125899906842625L);
            System.out.println(ubcode);


            String ubcode50 = UbcodeUtil.num50ToUbcode(0, 1L);
            System.out.println(ubcode50);


            // Return the 54 bit value of ubCode string
            ubCode54 = UbcodeUtil.ubcodeToNum54("700001000");
            System.out.println(ubCode54);


            // Return the 54 bit value of ubCode string
            ubCode54 = UbcodeUtil.ubcodeToNum54("+%?.#{!/*");
            System.out.println(ubCode54);


        } catch (UbcodeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Print the contents of an int array on a single line, comma separated
     *
     * @param intArray array to print
     */
    private static void displayIntArray(int[] intArray) {
        // Each value is followed by a comma, including the last one.
        for (int i = 0; i < intArray.length; i++) {
            System.out.print(intArray[i] + ",");
        }
        System.out.println();
    }
}
