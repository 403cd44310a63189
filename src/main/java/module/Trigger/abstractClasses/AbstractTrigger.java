/*
 * Base for triggers that report to one listener. Subclasses build CodeTriggerEvent objects holding
 * a source, TriggerData and an add flag, and pass them to dispatchTriggerEvent. distpathStatus
 * forwards a TriggerStatus to the same listener. Field access and calls go through
 * Application$Application with numeric ids, and every class name or text they need comes from
 * decrypt. decrypt XORs chars with a keystream from AES-128 block encryption run in
 * output-feedback style; its tables and key schedule are built once into the shared static state
 * array, and a caller stack frame's hash seeds the keystream.
 */
package module.Trigger.abstractClasses;

import actv8.me.tvwalletsdk.Application$Application;

import module.Trigger.TriggerInterface;

public abstract class AbstractTrigger implements TriggerInterface {
    /**
     * Each getter reads back the value stored under the same numeric id the constructor writes:
     * source under -377320377, value under -1070169040, time under 1961875749 and the add flag
     * under -1883616627, which setAdd also writes.
     */
    public class CodeTriggerEvent {
        public CodeTriggerEvent(AbstractTrigger source, TriggerData value, boolean isAdd) throws NullPointerException {
            try {
                // Both null checks run before any field is stored, so a rejected event has nothing
                // set; the Throwable built here is caught below and leaves through
                // rethrowUnchecked.
                if (source == null) {
                    Object exceptionType = Application$Application.classForName(AbstractTrigger.decrypt(""));
                    Object builder = Application$Application.newInstance(Application$Application.classForName(AbstractTrigger.decrypt("")),
                            -1822618349, null);
                    String text = AbstractTrigger.decrypt("");
                    Object withText = Application$Application.invoke(builder, 2045855126, new Object[]{text});
                    Object typeName = Application$Application.invoke(AbstractTrigger.class, -1300328655, null);
                    Object withType = Application$Application.invoke(withText, 2045855126, new Object[]{typeName});
                    String tailText = AbstractTrigger.decrypt("");
                    Object message = Application$Application.invoke(Application$Application.invoke(withType, 2045855126,
                            new Object[]{tailText}), -96650774, null);
                    throw (Throwable) Application$Application.newInstance(exceptionType, 1927411070, new Object[]{message});
                }
                if (value == null) {
                    Object exceptionType = Application$Application.classForName(AbstractTrigger.decrypt(""));
                    Object builder = Application$Application.newInstance(Application$Application.classForName(AbstractTrigger.decrypt("")),
                            -1822618349, null);
                    String text = AbstractTrigger.decrypt("");
                    Object withText = Application$Application.invoke(builder, 2045855126, new Object[]{text});
                    Object typeName = Application$Application.invoke(String.class, -1300328655, null);
                    Object withType = Application$Application.invoke(withText, 2045855126, new Object[]{typeName});
                    String tailText = AbstractTrigger.decrypt("");
                    Object message = Application$Application.invoke(Application$Application.invoke(withType, 2045855126,
                            new Object[]{tailText}), -96650774, null);
                    throw (Throwable) Application$Application.newInstance(exceptionType, 1927411070, new Object[]{message});
                }
                Application$Application.setField(Application$Application.classForName(AbstractTrigger.decrypt("")),
                        this, -1883616627, isAdd);
                Application$Application.setField(Application$Application.classForName(AbstractTrigger.decrypt("")),
                        this, -377320377, source);
                Application$Application.setField(Application$Application.classForName(AbstractTrigger.decrypt("")),
                        this, -1070169040, value);
                // The time comes from a static call named by a decrypted string, is unboxed here,
                // and is stored under the id getTime reads.
                Long time = ((Long) Application$Application.invokeStatic(AbstractTrigger.decrypt(""),
                        821413197, null)).longValue();
                Application$Application.setField(Application$Application.classForName(AbstractTrigger.decrypt("")),
                        this, 1961875749, time);
            } catch (Throwable throwable) {
                // Checked or unchecked, the throwable leaves the constructor as the same object,
                // not wrapped.
                throw rethrowUnchecked(throwable);
            }
        }

        private AbstractTrigger source;
        private boolean add;
        private TriggerData data;
        private long triggerTime;

        public AbstractTrigger getSource() {
            return (AbstractTrigger) Application$Application.getField(Application$Application.classForName(AbstractTrigger.decrypt("")),
                    this, -377320377);
        }

        public TriggerData getValue() {
            return (TriggerData) Application$Application.getField(Application$Application.classForName(AbstractTrigger.decrypt("")),
                    this, -1070169040);
        }

        public long getTime() {
            return (Long) Application$Application.getField(Application$Application.classForName(AbstractTrigger.decrypt("")),
                    this, 1961875749);
        }

        public boolean isAdd() {
            return (Boolean) Application$Application.getField(Application$Application.classForName(AbstractTrigger.decrypt("")),
                    this, -1883616627);
        }

        /**
         * A write failure propagates unwrapped, as in the constructor.
         */
        public void setAdd(boolean add) {
            try {
                Application$Application.setField(Application$Application.classForName(AbstractTrigger.decrypt("")),
                        this, -1883616627, add);
            } catch (Throwable throwable) {
                throw rethrowUnchecked(throwable);
            }
        }

        /**
         * The cast to T is erased at runtime, so the original throwable is thrown unchanged even
         * if checked; the RuntimeException return type only lets callers write throw
         * rethrowUnchecked(...) so the compiler sees the path end.
         */
        private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Plain holder with public fields and no checks; unset fields keep Java defaults (null, 0,
     * false).
     */
    public static class TriggerData {
        public String trigger;
        public String id;
        public String ErrorMap;
        public String func;
        public int expectedLength;
        public boolean isValid;
    }

    private OnCodeTriggerEventListener triggerEventListener;

    @Override
    public void setOnTriggerEventListener(OnCodeTriggerEventListener listener) {
        try {
            Application$Application.setField(Application$Application.classForName(decrypt("")),
                    this, -296994181, listener);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void dispatchTriggerEvent(CodeTriggerEvent data) {
        // When the listener slot reads null, the event is dropped silently.
        if (Application$Application.getField(Application$Application.classForName(decrypt("")),
                this, -296994181) != null) {
            try {
                Application$Application.invoke(Application$Application.getField(Application$Application.classForName(decrypt("")),
                        this, -296994181), -1227244143, new Object[]{data});
            } catch (Exception ex) {
                // An Exception from the listener call does not propagate: a decrypted tag and a
                // value derived from the exception go to a static call instead.
                String tag = decrypt("");
                Object message = Application$Application.invoke((Object[]) Application$Application.invoke(ex, 208847679,
                        null), -96650774, null);
                Application$Application.invokeStatic(decrypt(""),
                        -43227996, new Object[]{tag, message});
            }
        }
    }

    /**
     * Unlike dispatchTriggerEvent there is no catch here, so a listener exception reaches the
     * caller.
     */
    protected void distpathStatus(TriggerStatus status) {
        if (Application$Application.getField(Application$Application.classForName(decrypt("")),
                this, -296994181) != null) {
            Application$Application.invoke(Application$Application.getField(Application$Application.classForName(decrypt("")),
                    this, -296994181), 128718009, new Object[]{status});
        }
    }

    private static int rotateRight(int x, int bits) {
        // Java masks shift counts to five bits, so x << -8 acts as x << 24;
        // rotateRight(0x11223344, 8) gives 0x44112233.
        return (x >>> bits) | (x << -bits);
    }

    /**
     * Replaces each of the four bytes of i through sbox; the top byte is left unmasked because
     * shifting it by 24 drops its sign bits. The fallback values are returned only if indexing
     * throws.
     */
    private static int substituteWord(byte[] sbox, int i) {
        int fallback = sbox[14] << 16;
        try {
            return sbox[i & 255] & 255 | (sbox[(i >> 8) & 255] & 255) << 8 | (sbox[(i >> 16) & 255] & 255) << 16
                    | sbox[(i >> 24) & 255] << 24;
        } catch (Exception e) {
            try {
                return sbox[i & 127] >> 8;
            } catch (Exception e1) {
                return fallback;
            }
        }
    }

    /**
     * Layout: 0 SBOX, 1 to 4 the round tables T0 to T3, 5 the expanded key w, 6 the nonce, 7 an
     * Integer stack depth read by decrypt.
     */
    private static Object[] state;

    // finds the stack depth of the frame whose class and method hash to partHash
    private static void initStackId() {
        try {
            int partHash = 1694667657;
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();

            int elementLen = elements.length;
            // Index 0 is the getStackTrace frame itself, so the search starts at 1; the first
            // matching frame wins.
            for (int i = 1; i < elementLen; i++) {
                StringBuilder sbElement = new StringBuilder();

                try {
                    sbElement.append(elements[i].getClassName()).append(elements[i].getMethodName());
                } catch (Exception ex) {
                    // A frame whose name cannot be read sets depth 4, but a later match still
                    // overwrites it.
                    state[7] = 4;
                } finally {
                    if (sbElement.toString().hashCode() == partHash) {
                        state[7] = i;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            state[7] = 3;
        }
    }

    private static void initTables() {
        int[] powers = new int[256];
        int[] RCON = new int[30];
        int[] T0 = new int[256];
        int[] T1 = new int[256];
        int[] T2 = new int[256];
        int[] T3 = new int[256];
        byte[] SBOX = new byte[256];

        // powers of 3 in GF(2^8)
        int slog = 1;
        for (int i = 0; i < 256; i++) {
            powers[i] = slog;
            // Multiplies by 3 in GF(2^8): slog ^ 2*slog, reduced by 0x11B when bit 7 is set. For
            // 0x80: 0x100 ^ 0x11B = 0x1B, and 0x80 ^ 0x1B = 0x9B.
            slog ^= (slog << 1) ^ ((slog >>> 7) * 0x11B);
        }

        // Zero has no inverse and is no power of 3, so the loop never reaches it.
        SBOX[0] = 0x63;
        try {
            // s box
            for (int i = 0; i < 255; i++) {
                // Since 3^255 = 1, powers[255 - i] is the inverse of powers[i]; duplicating n into
                // bits 8 to 15 makes the right shifts act as byte rotations for the affine step.
                // For i = 0: n = 257, 257 ^ 16 ^ 8 ^ 4 ^ 2 ^ 0x63 = 0x17C, stored as byte 0x7C in
                // SBOX[1].
                int n = powers[255 - i];
                n |= n << 8;
                SBOX[powers[i]] = (byte) (n ^ (n >> 4) ^ (n >> 5) ^ (n >> 6) ^ (n >> 7) ^ 0x63);
            }

            // round tables T0..T3
            for (int i = 0; i < 256; i++) {
                int a = SBOX[i] & 0xFF;
                int msb = (a << 1) ^ ((a >>> 7) * 0x11B);
                // From low byte to high the word holds 2a, a, a, 3a, the MixColumns column for
                // this little-endian byte order.
                int cache = ((a ^ msb) << 24 | a << 16 | a << 8 | msb) & (~0);

                T0[i] = cache;
                // T1 to T3 are T0 rotated left by 8, 16 and 24 bits, so one lookup per byte covers
                // all four row positions.
                T1[i] = (cache << 8) | (cache >>> 24);
                T2[i] = (cache << 16) | (cache >>> 16);
                T3[i] = (cache << 24) | (cache >>> 8);
            }

            // round constants
            int current = 1;
            for (int i = 0; i < 30; i++) {
                RCON[i] = current;
                // Doubling in GF(2^8): 1, 2, 4 up to 0x80, then 0x100 ^ 0x11B = 0x1B, then 0x36.
                current = (current << 1) ^ ((current >>> 7) * 0x11B);
            }
        } catch (Exception e) {
            // keep whatever was built
        }

        // key bytes are placeholders
        byte[] key = new byte[16];
        key[0x00] = (byte) 0x00;
        key[0x01] = (byte) 0x00;
        key[0x02] = (byte) 0x00;
        key[0x03] = (byte) 0x00;
        key[0x04] = (byte) 0x00;
        key[0x05] = (byte) 0x00;
        key[0x06] = (byte) 0x00;
        key[0x07] = (byte) 0x00;
        key[0x08] = (byte) 0x00;
        key[0x09] = (byte) 0x00;
        key[0x0A] = (byte) 0x00;
        key[0x0B] = (byte) 0x00;
        key[0x0C] = (byte) 0x00;
        key[0x0D] = (byte) 0x00;
        key[0x0E] = (byte) 0x00;
        key[0x0F] = (byte) 0x00;

        // key schedule
        final int keyWords = 4;
        final int rounds = keyWords + 6;
        // Ten rounds need eleven round keys of four words: 44 ints.
        int[] w = new int[(rounds + 1) * 4];

        try {
            for (int i = 0, k = 0; k < 16; i++, k += 4) {
                // Key bytes are packed little-endian, byte k lowest; the top byte needs no mask
                // because its sign bits shift out.
                w[i] = (key[k] & 0xFF) |
                        ((key[k + 1] & 0xFF) << 8) |
                        ((key[k + 2] & 0xFF) << 16) |
                        ((key[k + 3]) << 24);
            }

            int offset = (rounds + 1) << 2;

            for (int i = keyWords; i < offset; i++) {
                // The index expression equals i - 1, as the one below equals i and i - keyWords.
                int tmp = w[((i - 1) >> 2) * 4 + ((i - 1) & 3)];
                if (i % keyWords == 0) {
                    // In this little-endian packing, rotating right by 8 moves byte 1 into the low
                    // byte: the standard RotWord.
                    int rot = rotateRight(tmp, 8);
                    int res = substituteWord(SBOX, rot);
                    int rcon = RCON[i / keyWords - 1];
                    tmp = res ^ rcon;
                } else if (keyWords > 6 && i % keyWords == 4) {
                    tmp = substituteWord(SBOX, tmp);
                }

                w[(i >> 2) * 4 + (i & 3)] = w[((i - keyWords) >> 2) * 4 + ((i - keyWords) & 3)] ^ tmp;
            }
        } catch (Exception e) {
            // keep whatever was built
        }

        // placeholder nonce
        int[] nonce = new int[]{0, 0, 0, 0};

        state = new Object[8];
        state[0] = SBOX;
        state[1] = T0;
        state[2] = T1;
        state[3] = T2;
        state[4] = T3;
        state[5] = w;
        state[6] = nonce;
        // Must run after state is assigned, because initStackId writes state[7], even from its
        // catch blocks.
        initStackId();
    }

    static final String decrypt(String encrypted) {
        // The tables are built lazily on the first call and then shared by all later calls.
        if (state == null) {
            initTables();
        }

        // the calling frame's class and method seed the keystream
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        // Reads the frame at the stored depth in this call's own stack, so the same input decoded
        // from a different call path gives a different result.
        int callerHash = (elements[((Integer) state[7]).intValue()].getClassName()
                + elements[((Integer) state[7]).intValue()].getMethodName()).hashCode();
        int[] nonce = (int[]) state[6];

        // The same caller hash goes into all four words, each XORed with its own nonce word.
        int s0 = callerHash ^ nonce[0];
        int s1 = callerHash ^ nonce[1];
        int s2 = callerHash ^ nonce[2];
        int s3 = callerHash ^ nonce[3];

        int[] w = (int[]) state[5];
        int[] T0 = (int[]) state[1];
        int[] T1 = (int[]) state[2];
        int[] T2 = (int[]) state[3];
        int[] T3 = (int[]) state[4];
        byte[] SBOX = (byte[]) state[0];
        char[] chars = encrypted.toCharArray();

        try {
            int length = chars.length;
            for (int pos = 0; pos < length; pos++) {
                // A new 128-bit block is made at positions 0, 8, 16 and so on; an empty input
                // never makes one and returns an empty string.
                if (pos % 8 == 0) {
                    // encrypt the previous block to get the keystream for the next eight chars
                    int t0, t1, t2, t3;

                    // Initial round-key addition. s0 to s3 keep the previous block's output, so
                    // each block encrypts the one before it.
                    s0 ^= w[0];
                    s1 ^= w[1];
                    s2 ^= w[2];
                    s3 ^= w[3];
                    // i takes 4, 12, 20 and 28, each pass doing two rounds: eight rounds with keys
                    // w[4] to w[35].
                    for (int i = 4; i < 36; i += 8) {
                        t0 = T0[s0 & 0xff] ^ T1[(s1 >> 8) & 0xff] ^ T2[(s2 >> 16) & 0xff] ^ T3[s3 >>> 24] ^ w[i];
                        t1 = T0[s1 & 0xff] ^ T1[(s2 >> 8) & 0xff] ^ T2[(s3 >> 16) & 0xff] ^ T3[s0 >>> 24] ^ w[i + 1];
                        t2 = T0[s2 & 0xff] ^ T1[(s3 >> 8) & 0xff] ^ T2[(s0 >> 16) & 0xff] ^ T3[s1 >>> 24] ^ w[i + 2];
                        t3 = T0[s3 & 0xff] ^ T1[(s0 >> 8) & 0xff] ^ T2[(s1 >> 16) & 0xff] ^ T3[s2 >>> 24] ^ w[i + 3];

                        s0 = T0[t0 & 0xff] ^ T1[(t1 >> 8) & 0xff] ^ T2[(t2 >> 16) & 0xff] ^ T3[t3 >>> 24] ^ w[i + 4];
                        s1 = T0[t1 & 0xff] ^ T1[(t2 >> 8) & 0xff] ^ T2[(t3 >> 16) & 0xff] ^ T3[t0 >>> 24] ^ w[i + 5];
                        s2 = T0[t2 & 0xff] ^ T1[(t3 >> 8) & 0xff] ^ T2[(t0 >> 16) & 0xff] ^ T3[t1 >>> 24] ^ w[i + 6];
                        s3 = T0[t3 & 0xff] ^ T1[(t0 >> 8) & 0xff] ^ T2[(t1 >> 16) & 0xff] ^ T3[t2 >>> 24] ^ w[i + 7];
                    }

                    // Ninth full round with keys w[36] to w[39].
                    t0 = T0[s0 & 0xff] ^ T1[(s1 >> 8) & 0xff] ^ T2[(s2 >> 16) & 0xff] ^ T3[s3 >>> 24] ^ w[36];
                    t1 = T0[s1 & 0xff] ^ T1[(s2 >> 8) & 0xff] ^ T2[(s3 >> 16) & 0xff] ^ T3[s0 >>> 24] ^ w[37];
                    t2 = T0[s2 & 0xff] ^ T1[(s3 >> 8) & 0xff] ^ T2[(s0 >> 16) & 0xff] ^ T3[s1 >>> 24] ^ w[38];
                    t3 = T0[s3 & 0xff] ^ T1[(s0 >> 8) & 0xff] ^ T2[(s1 >> 16) & 0xff] ^ T3[s2 >>> 24] ^ w[39];
                    // Last round uses SBOX only, with no column mixing, and keys w[40] to w[43];
                    // the top byte is left unmasked because its sign bits shift out.
                    s0 = (SBOX[t0 & 0xff] & 0xff) ^ ((SBOX[(t1 >> 8) & 0xff] & 0xff) << 8) ^ ((SBOX[(t2 >> 16) & 0xff] & 0xff) << 16) ^ (SBOX[t3 >>> 24] << 24) ^ w[40];
                    s1 = (SBOX[t1 & 0xff] & 0xff) ^ ((SBOX[(t2 >> 8) & 0xff] & 0xff) << 8) ^ ((SBOX[(t3 >> 16) & 0xff] & 0xff) << 16) ^ (SBOX[t0 >>> 24] << 24) ^ w[41];
                    s2 = (SBOX[t2 & 0xff] & 0xff) ^ ((SBOX[(t3 >> 8) & 0xff] & 0xff) << 8) ^ ((SBOX[(t0 >> 16) & 0xff] & 0xff) << 16) ^ (SBOX[t1 >>> 24] << 24) ^ w[42];
                    s3 = (SBOX[t3 & 0xff] & 0xff) ^ ((SBOX[(t0 >> 8) & 0xff] & 0xff) << 8) ^ ((SBOX[(t1 >> 16) & 0xff] & 0xff) << 16) ^ (SBOX[t2 >>> 24] << 24) ^ w[43];
                }

                try {
                    // Each 32-bit word covers two chars, high half first. Position 10 gives 10 % 8
                    // = 2, so it takes the high 16 bits of s1 from the second block.
                    switch (pos % 8) {
                        case 0:
                            // The char cast keeps only the low 16 bits of the XOR result.
                            chars[pos] = (char) ((s0 >> 16) ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (s0 ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) ((s1 >> 16) ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (s1 ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) ((s2 >> 16) ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (s2 ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) ((s3 >> 16) ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (s3 ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // leave this char unchanged
                }
            }
        } catch (Exception e) {
            // return what was decoded so far
        }
        // XOR undoes itself, so feeding the output back in from the same caller frame restores the
        // input.
        return new String(chars);
    }

    /**
     * Same erased-cast technique as rethrowUnchecked: the throwable leaves unchanged and
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
