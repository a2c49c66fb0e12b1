/*
 * Builds random strings by picking characters from a fixed or caller-given character set, and
 * random ints from a half-open range. Each convenience method passes one of the public character
 * constants to randomFromChars, which turns it into a char array for randomFromCharArray. Every
 * call makes its own java.util.Random, so no generator state is shared between calls.
 */
package com.brironix.weather.channelapi.gorun;

import android.text.TextUtils;

import java.util.Random;

public class RandomStrings {

    // Digit chars: 0 - 9
    public static final String digitChars = "0123456789";

    // Alphabet
    public static final String upperCaseChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String lowerCaseChars = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Lowercase comes before uppercase, giving 52 letters; alphanumericChars puts the 10 digits in
     * front of them, giving 62 characters.
     */
    public static final String letterChars = lowerCaseChars + upperCaseChars; // a
    // -
    // z,
    // A
    // -
    // Z

    // Digits and alphabet
    public static final String alphanumericChars = digitChars
            + letterChars; // 0 - 9, a - z, A - Z

    /**
     * The constructor is never called.
     */
    public RandomStrings() {
        // Any attempt to instantiate fails at once, because every member is static.
        throw new AssertionError();
    }

    // Methods for random String

    public static String randomAlphanumeric(int length) {
        return randomFromChars(alphanumericChars, length);
    }

    public static String randomDigits(int length) {
        return randomFromChars(digitChars, length);
    }

    public static String randomLetters(int length) {
        return randomFromChars(letterChars, length);
    }

    public static String randomUpperCase(int length) {
        return randomFromChars(upperCaseChars, length);
    }

    public static String randomLowerCase(int length) {
        return randomFromChars(lowerCaseChars, length);
    }

    public static String randomFromChars(String chars, int length) {
    	// A null or empty set returns null rather than an empty string.
    	if(TextUtils.isEmpty(chars)){
    		return null;
    	}
    	char[] sourceChars = chars.toCharArray();
        return randomFromCharArray(sourceChars, length);
    }

    public static String randomFromCharArray(char[] anum, int length) {
        // A length of 0 returns "", and a negative length returns null. Each position is drawn on
        // its own, so characters can repeat.
        if (anum == null || anum.length == 0 || length < 0) {
            return null;
        }
        StringBuilder r = new StringBuilder(length);

        Random random = new Random();
        for (int i = 0; i < length; i++) {
            r.append(anum[random.nextInt(anum.length)]);
        }

        return r.toString();
    }

    /**
     * The result runs from 0 to i-1. For i <= 0 the range checks below return 0.
     */
    public static int randomIntBelow(int i) {
        return randomIntInRange(0, i);
    }

    public static int randomIntInRange(int start, int end) {
        if (start > end) {
            // A reversed range returns 0 instead of throwing.
            return 0;
        } else if (start == end) {
            return start;
        }
        // nextInt excludes its bound, so the end is never returned: randomIntInRange(3, 7) yields
        // 3, 4, 5 or 6.
        return start + new Random().nextInt(end - start);
    }

}
