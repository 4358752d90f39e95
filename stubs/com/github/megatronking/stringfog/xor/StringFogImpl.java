// Stand-in for StringFog's XOR implementation (com.github.megatronking.stringfog.xor): the app's hidden strings stay
// hidden, so it gives back its input.
package com.github.megatronking.stringfog.xor;

public final class StringFogImpl {
    public String decrypt(String data, String key) {
        return data;
    }
}
