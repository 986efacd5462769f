/*
 * Encrypts and decrypts text with DES in CBC mode with PKCS5 padding, carrying the ciphertext as
 * hex. encrypt turns the cipher bytes into uppercase hex with bytesToHex, and decrypt parses hex
 * back into bytes with hexToBytes before deciphering. Both methods build the key and the IV from
 * the same key string encoded in encodeType, so the same key and charset must be used on both
 * sides.
 */
package com.jp.mt.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    public static String decrypt(String content, String encodeType, String key) throws Exception {
        // Integer.parseInt with radix 16 accepts both upper and lower case, so the uppercase
        // output of encrypt converts back without change.
        byte[] srcData = hexToBytes(content);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec needs the encoded key to be at least 8 bytes long, and the whole encoded
        // array is also passed as the IV.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes(encodeType));
        SecretKeyFactory skeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key1 = skeyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key.getBytes(encodeType));
        cipher.init(Cipher.DECRYPT_MODE, key1, iv);
        byte[] result = cipher.doFinal(srcData);
        return new String(result, encodeType);
    }

    /**
     * DES/CBC 加密，密钥同时作为向量，结果转为大写十六进制
     *
     * @param content    消息内容
     * @param encodeType 消息编码 UTF-8 GBK
     * @param key        秘钥
     */
    public static String encrypt(String content, String encodeType, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes(encodeType));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key1 = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key.getBytes(encodeType));
        cipher.init(Cipher.ENCRYPT_MODE, key1, iv);
        byte[] result = cipher.doFinal(content.getBytes(encodeType));
        return bytesToHex(result).toUpperCase();
    }

    public static byte[] hexToBytes(String hex)
    {
        // Two characters make one byte, so an odd-length string loses its last character: "ABC"
        // gives one byte, 0xAB. A non-hex character makes parseInt throw NumberFormatException.
        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0; i < bts.length; i++) {
            // parseInt returns 0 to 255, and the cast wraps values above 127, for example "FF"
            // becomes -1.
            bts[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bts;
    }
    public static String bytesToHex(byte[] bts)
    {
        StringBuffer des = new StringBuffer();
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // The mask turns a signed byte into 0 to 255, so -1 becomes 255 and then "ff"; without
            // it toHexString would give "ffffffff".
            tmp = Integer.toHexString(bts[i] & 0xFF);
            // Pads values below 16, so 10 gives "a" and then "0a", keeping every byte at exactly
            // two characters.
            if (tmp.length() == 1) {
                des.append("0");
            }
            des.append(tmp);
        }
        return des.toString();
    }

}
