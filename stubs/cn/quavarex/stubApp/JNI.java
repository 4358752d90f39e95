// Stand-in for the packer's native library (cn.quavarex.stubApp.JNI): its key can't be had, so it gives none
// and the app's decryption of its server setting fails, as it does without the native library.
package cn.quavarex.stubApp;

public class JNI {
    public static String Key() {
        return "";
    }
}
