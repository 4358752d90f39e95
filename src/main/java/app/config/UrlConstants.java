package app.config;

import app.update.StringDecoder;

public class UrlConstants {
    public static String baseUrl = StringDecoder.decode("ChBFQlgXTBNORhdOC1RXXABKWl8=");

}
