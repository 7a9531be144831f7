// Stand-in for an obfuscated text converter (com.b.a.a.a) whose library can't be known: hands the text back as it came.
package com.b.a.a;

public class a {
    public static String a(String text, int flag) {
        return text;
    }
}
