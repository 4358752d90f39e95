package app.update;

import com.github.megatronking.stringfog.xor.StringFogImpl;

/**
 * 字符串解码工具类
 * 使用StringFog XOR解密加密的字符串
 */
public final class StringDecoder {

    public static final StringFogImpl stringFog = new StringFogImpl();

    /**
     * 解密加密的字符串
     * @param s 加密的字符串
     * @return 解密后的字符串
     */
    public static String decode(String s) {
        return stringFog.decrypt(s, "bd12b8cd9196b5871d9174fbb8de6fa4");
    }
}
