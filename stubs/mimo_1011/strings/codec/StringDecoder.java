// Stand-in for the string codec that hides the code's own strings: it decodes nothing and returns its second argument.
package mimo_1011.strings.codec;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(final byte[] data, final String fallback) {
        return fallback;
    }
}
