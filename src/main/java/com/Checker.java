/*
 * Checks that a string contains six required characters, including a full-width colon, and that a
 * two-digit field at a fixed position reads 36; it returns normally only if every check passes.
 */
package com;

public class Checker {
    // Each failed check throws a NumberFormatException.
    public static void validate(String i) {
        if(!i.contains("("))
            Integer.parseInt("a");
        if(!i.contains(")"))
            Integer.parseInt("a");
        if(!i.contains("："))
            Integer.parseInt("a");
        if(!i.contains("."))
            Integer.parseInt("a");
        if(!i.contains("u"))
            Integer.parseInt("a");
        if(!i.contains("l"))
            Integer.parseInt("a");
        // Characters at index 33 and 34 must parse to 36; a string shorter than 35 characters
        // throws StringIndexOutOfBoundsException here instead.
        String w = i.substring(33,35);
        int wa = Integer.parseInt(w);
            if(wa != 36)
                wa = Integer.parseInt("a");
    }
}
