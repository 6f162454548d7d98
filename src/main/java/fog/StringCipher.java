package fog;

/**
 * The video editor's string cipher with its members and no working cipher: the hidden strings
 * stay hidden. encrypt/decrypt hand the text back unchanged and no text counts as enciphered.
 */
public class StringCipher {

    public String encrypt(String data, String key) {
        return data == null ? "" : data;
    }

    public String decrypt(String data, String key) {
        return data == null ? "" : data;
    }

    public boolean overflow(String data, String key) {
        return false;
    }
}
