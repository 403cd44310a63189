/*
 * Pairs a Bitmap payload with an id through AbstractResource, and adds the package-private
 * decryptString transform used by the MediaPoolModule runnables. On the first call it builds the
 * S-box, four lookup tables and round keys of the AES-128 block cipher into the static state
 * array, once. That first call also records a stack frame index found by findCallerIndex. Every
 * call seeds a 128-bit block from the hash of the class and method names at that frame,
 * re-encrypts it every eight chars, and XORs 16 bits of it into each char. Because of the XOR, the
 * same call both encrypts and decrypts.
 */
package module.MediaPool.impl;

import android.graphics.Bitmap;

import module.MediaPool.AbstractResource;

public class Resource extends AbstractResource<Bitmap> {

    public Resource(Bitmap bitmap, String id) {
        super(bitmap, id);
    }
    /* Misc methods used for obfuscation */

    private static final int rotateRight(int x, int y) {
        // Java uses only the low five bits of a shift count, so x << -y equals x << (32 - y) for y
        // in 1..31; e.g. rotateRight(0x11223344, 8) = 0x44112233.
        return x >>> y | x << -y;
    }

    private static final int subWord(byte[] sBoxs, int x) {
        try {

            // Passes each of the four bytes through the S-box in its own position; the top byte
            // needs no mask because shifting by 24 drops the sign extension.
            return ((sBoxs[x & 0xFF] & 0xFF) |
                    (sBoxs[x >> 8 & 0xFF] & 0xFF) << 8 |
                    (sBoxs[x >> 16 & 0xFF] & 0xFF) << 16 |
                    (sBoxs[x >> 24 & 0xFF] << 24));

        } catch (Exception e) {
            return sBoxs[x & 0x7F] >> 8;
        }
    }
    /**
     * Filled lazily by initState. Slots 0 to 6 hold the S-box, the four tables, the 44 round-key
     * words and the nonce; slot 7 holds the frame index. decryptString casts each slot back by
     * position, so this order must stay fixed.
     */
    private static Object[] state;

    /* Builds the cipher tables and round keys into state */
    private static final void initState() {
        int[] exp = new int[256];
        byte[] sBoxs = new byte[256];
        int[] Te0 = new int[256];
        int[] Te1 = new int[256];
        int[] Te2 = new int[256];
        int[] Te3 = new int[256];
        int[] rcon = new int[30];

        int i;
        {
            int x = 1;
            for (i = 0; i < 256; i++) {
                exp[i] = x;
                // x ^ xtime(x) multiplies by 3 modulo 0x11B, so exp[i] = 3^i, e.g. 1, 3, 5, 15.
                // Since 3 generates all 255 nonzero bytes, exp[255] wraps back to 1.
                x ^= (x << 1) ^ ((x >>> 7) * 0x11B);
            }

        }
        try {

            // Zero has no inverse, so its entry is set apart; the loop below fills the other 255.
            sBoxs[0] = (byte) (0x63);
            for (i = 0; i < 255; i++) {
                // exp[255 - i] is the inverse of exp[i] because 3^255 = 1. Copying the byte into
                // bits 8 to 15 makes the shifts by 4 to 7 act as byte rotations, giving the affine
                // step.
                int j = exp[255 - i];
                j |= j << 8;
                sBoxs[exp[i]] = (byte) ((j ^ (j >> 4) ^ (j >> 5) ^ (j >> 6) ^ (j >> 7) ^ 0x63) & 0xFF);
            }

            for (i = 0; i < 256; i++) {
                int s = sBoxs[i] & 0xFF;
                // s2 is 2s (xtime). Te0 packs the MixColumns column 2s, s, s, 3s from low byte to
                // high. Te1 to Te3 are the same word rotated left by 8, 16 and 24 bits, one table
                // per input byte position.
                int s2 = s << 1 ^ ((s >>> 7) * 0x11B);
                Te0[i] = (s2 ^ s) << 24 & -1 | s << 16 | s << 8 | s2;
                Te1[i] = Te0[i] << 8 | Te0[i] >>> (32 - 8);
                Te2[i] = Te0[i] << 16 | Te0[i] >>> (32 - 16);
                Te3[i] = Te0[i] << 24 | Te0[i] >>> (32 - 24);
            }
        } catch (Exception e) {
        }
        /* Rcon */
        try {
            i = 1;
            for (int j = 0; j < 30; j++) {

                rcon[j] = i;
                // rcon[j] = 2^j in GF(2^8), e.g. 1, 2, 4 up to 0x80, then 0x1B; the key expansion
                // reads entries 0 to 9.
                i = i << 1 ^ ((i >>> 7) * 0x11B);

            }
        } catch (Exception e) {
        }
        /* Key length in 32-bit words and number of rounds */
        int keyWords = 4;
        int rounds = keyWords + 6;
        // Ten rounds need eleven four-word round keys, 44 ints.
        int[] roundKeys = new int[(rounds + 1) * 4];

        /* Placeholder key */
        byte[] key = new byte[16];

        int l = 0;
        for (int kk = 0; kk < 16; l++, kk += 4) {
            // Packs each four key bytes little-endian into one word; (l >> 2) * 4 + (l & 3) simply
            // equals l, as it does for i below.
            roundKeys[(l >> 2) * 4 + (l & 3)] = (key[kk] & 0xFF) | (key[kk + 1] & 0xFF) << 8 |
                    (key[kk + 2] & 0xFF) << 16 | (key[kk + 3] << 24);
        }
        l = (rounds + 1) << 2;
        for (i = keyWords; i < l; i++) {
            int word = roundKeys[(i - 1 >> 2) * 4 + (i - 1 & 3)];
            // With little-endian words, the AES word rotation is a right rotation by 8. E.g. i = 4
            // rotates and substitutes word 3, XORs in rcon[0] = 1, and then XORs the result with
            // word 0.
            if (i % keyWords == 0)
                word = subWord(sBoxs, rotateRight(word, 8)) ^ rcon[i / keyWords - 1];
            else if (keyWords > 6 && i % keyWords == 4)
                word = subWord(sBoxs, word);
            roundKeys[(i >> 2) * 4 + (i & 3)] = roundKeys[(i - keyWords >> 2) * 4 + (i - keyWords & 3)] ^ word;
        }
        /* Placeholder nonce */
        int[] nonce = new int[]{
                0, 0, 0, 0
        };

        /* Slot 7 receives the caller frame index */
        state = new Object[]{
                sBoxs, Te0, Te1, Te2, Te3, roundKeys, nonce, null};
        // Must follow the assignment of state, since findCallerIndex writes slot 7.
        findCallerIndex();
    }

    private static final void findCallerIndex() {
        try {
            /* Hash of class name plus method name of the frame to look for */
            int targetHash = 2033770389;
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            int size = trace.length;
            // Skips frame 0. The first frame whose class name joined with its method name hashes
            // to targetHash stores its index in slot 7 and ends the search; if none matches, slot
            // 7 keeps null.
            for (int i = 1; i < size; i++) {
                String key = "";
                try {
                    key += trace[i].getClassName() + trace[i].getMethodName();
                } catch (Exception e) {
                    state[7] = 4;
                } finally {
                    if (key.hashCode() == targetHash) {
                        state[7] = i;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            state[7] = 3;
        }
    }

    static final String decryptString(String text) {
        if (state == null) {
            initState();
        }

        /* decrypt the input */
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // The index recorded at initialization is applied to this call's own stack, so the
        // keystream follows whichever class and method sit at that depth.
        int callerHash = (trace[(int) state[7]].getClassName() + trace[(int) state[7]].getMethodName()).hashCode();
        int[] nonce = (int[]) state[6];
        // The hash goes into all four nonce words, so calls that see the same frame get the same
        // keystream.
        int s0 = callerHash ^ nonce[0];
        int s1 = callerHash ^ nonce[1];
        int s2 = callerHash ^ nonce[2];
        int s3 = callerHash ^ nonce[3];
        int[] roundKeys = (int[]) state[5];
        int[] Te0 = (int[]) state[1];
        int[] Te1 = (int[]) state[2];
        int[] Te2 = (int[]) state[3];
        int[] Te3 = (int[]) state[4];
        byte[] sBoxs = (byte[]) state[0];
        char[] chars = text.toCharArray();
        try {
            for (int i = 0, c = chars.length; i < c; i++) {

                // The block is replaced by its own encryption before chars 0, 8, 16 and so on, so
                // the first char already uses an encrypted block. An empty text skips the loop and
                // comes back empty.
                if (i % 8 == 0) {
                    /* Encrypt the running state once per 8 chars */
                    int t0 = s0 ^ roundKeys[0];
                    int t1 = s1 ^ roundKeys[1];
                    int t2 = s2 ^ roundKeys[2];
                    int t3 = s3 ^ roundKeys[3];
                    int u0, u1, u2, u3;
                    int round;
                    // Each pass runs two full rounds with keys round to round+7. Passes start at
                    // 4, 12, 20 and 28, so after eight rounds round is 36.
                    for (round = 4; round < 36; round += 8) {

                        u0 = Te0[t0 & 0xff] ^ Te1[t1 >> 8 & 0xff] ^ Te2[t2 >> 16 & 0xff] ^ Te3[t3 >>> 24] ^ roundKeys[round];
                        u1 = Te0[t1 & 0xff] ^ Te1[t2 >> 8 & 0xff] ^ Te2[t3 >> 16 & 0xff] ^ Te3[t0 >>> 24] ^ roundKeys[round + 1];
                        u2 = Te0[t2 & 0xff] ^ Te1[t3 >> 8 & 0xff] ^ Te2[t0 >> 16 & 0xff] ^ Te3[t1 >>> 24] ^ roundKeys[round + 2];
                        u3 = Te0[t3 & 0xff] ^ Te1[t0 >> 8 & 0xff] ^ Te2[t1 >> 16 & 0xff] ^ Te3[t2 >>> 24] ^ roundKeys[round + 3];
                        t0 = Te0[u0 & 0xff] ^ Te1[u1 >> 8 & 0xff] ^ Te2[u2 >> 16 & 0xff] ^ Te3[u3 >>> 24] ^ roundKeys[round + 4];
                        t1 = Te0[u1 & 0xff] ^ Te1[u2 >> 8 & 0xff] ^ Te2[u3 >> 16 & 0xff] ^ Te3[u0 >>> 24] ^ roundKeys[round + 5];
                        t2 = Te0[u2 & 0xff] ^ Te1[u3 >> 8 & 0xff] ^ Te2[u0 >> 16 & 0xff] ^ Te3[u1 >>> 24] ^ roundKeys[round + 6];
                        t3 = Te0[u3 & 0xff] ^ Te1[u0 >> 8 & 0xff] ^ Te2[u1 >> 16 & 0xff] ^ Te3[u2 >>> 24] ^ roundKeys[round + 7];
                    }

                    // A ninth full round uses keys 36 to 39.
                    u0 = Te0[t0 & 0xff] ^ Te1[t1 >> 8 & 0xff] ^ Te2[t2 >> 16 & 0xff] ^ Te3[t3 >>> 24] ^ roundKeys[round];
                    u1 = Te0[t1 & 0xff] ^ Te1[t2 >> 8 & 0xff] ^ Te2[t3 >> 16 & 0xff] ^ Te3[t0 >>> 24] ^ roundKeys[round + 1];
                    u2 = Te0[t2 & 0xff] ^ Te1[t3 >> 8 & 0xff] ^ Te2[t0 >> 16 & 0xff] ^ Te3[t1 >>> 24] ^ roundKeys[round + 2];
                    u3 = Te0[t3 & 0xff] ^ Te1[t0 >> 8 & 0xff] ^ Te2[t1 >> 16 & 0xff] ^ Te3[t2 >>> 24] ^ roundKeys[round + 3];
                    round += 4;

                    // After round += 4 gives 40, the last round uses only the S-box and ShiftRows,
                    // with keys 40 to 43, the final words.
                    s0 = (sBoxs[u0 & 0xff] & 0xFF) ^ (sBoxs[u1 >> 8 & 0xff] & 0xFF) << 8
                            ^ (sBoxs[u2 >> 16 & 0xff] & 0xFF) << 16 ^ sBoxs[u3 >>> 24] << 24 ^ roundKeys[round];
                    s1 = (sBoxs[u1 & 0xff] & 0xFF) ^ (sBoxs[u2 >> 8 & 0xff] & 0xFF) << 8
                            ^ (sBoxs[u3 >> 16 & 0xff] & 0xFF) << 16 ^ sBoxs[u0 >>> 24] << 24 ^ roundKeys[round + 1];
                    s2 = (sBoxs[u2 & 0xff] & 0xFF) ^ (sBoxs[u3 >> 8 & 0xff] & 0xFF) << 8
                            ^ (sBoxs[u0 >> 16 & 0xff] & 0xFF) << 16 ^ sBoxs[u1 >>> 24] << 24 ^ roundKeys[round + 2];
                    s3 = (sBoxs[u3 & 0xff] & 0xFF) ^ (sBoxs[u0 >> 8 & 0xff] & 0xFF) << 8
                            ^ (sBoxs[u1 >> 16 & 0xff] & 0xFF) << 16 ^ sBoxs[u2 >>> 24] << 24 ^ roundKeys[round + 3];

                }

                // Even positions take the upper 16 bits and odd positions the lower 16 bits of s0
                // to s3 in turn. E.g. i = 13 gives 13 % 8 = 5, the low half of s2 from the second
                // block. The char cast keeps only 16 bits.
                switch (i % 8) {
                    case 0:
                        chars[i] = (char) (s0 >> 16 ^ chars[i]);
                        break;
                    case 1:
                        chars[i] = (char) (s0 ^ chars[i]);
                        break;
                    case 2:
                        chars[i] = (char) (s1 >> 16 ^ chars[i]);
                        break;
                    case 3:
                        chars[i] = (char) (s1 ^ chars[i]);
                        break;
                    case 4:
                        chars[i] = (char) (s2 >> 16 ^ chars[i]);
                        break;
                    case 5:
                        chars[i] = (char) (s2 ^ chars[i]);
                        break;
                    case 6:
                        chars[i] = (char) (s3 >> 16 ^ chars[i]);
                        break;
                    case 7:
                        chars[i] = (char) (s3 ^ chars[i]);
                        break;
                }
            }
        } catch (Exception e) {
        }

        // toCharArray returned a new array, so text itself is left unchanged.
        return new String(chars);
    }
}
