/*
 * Holds a resource, its url and a progress value, and reads and writes each one through
 * Application$Application calls keyed by a numeric id, against a class looked up from a string
 * that decrypt returns. On first use, decrypt builds lookup tables and an expanded key, stores
 * them in the static tables array, and records which stack frame to read. Each call then runs a
 * block transform over a four-word state seeded from that frame's class and method name, and XORs
 * the resulting words into the input characters. So decrypt's output depends on which frame sits
 * at the recorded depth.
 */
package module.MediaPool;

import actv8.me.tvwalletsdk.Application$Application;

public abstract class AbstractResource<B> {

	// Fields are read and written through Application$Application by hashed member id.
	private B resource;
	private String url;
	private int progress;

	// sbox, four round tables, expanded key, nonce and the caller frame index
	private static Object[] tables;

	/**
	 * Both fields are set with the same class lookup; any Throwable from the helper leaves through
	 * rethrow unchanged, so checked exceptions escape without being declared.
	 */
	public AbstractResource(B resource, String url) {
		try {
			Application$Application.setField(Application$Application.findClass(decrypt("")),
					this, -1326868379, resource);
			Application$Application.setField(Application$Application.findClass(decrypt("")),
					this, -784781720, url);
		} catch (Throwable thrown) {
			// rethrow always throws, and its RuntimeException return type exists only so that this
			// throw statement compiles.
			throw rethrow(thrown);
		}
	}

	public void setProgress(int progress) {
		try {
			Application$Application.setField(Application$Application.findClass(decrypt("")),
					this, -2013296592, progress);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public B getResource() {
		// The cast to B is unchecked and erased, so a mismatched stored value fails only where the
		// caller uses it.
		return (B) Application$Application.getField(Application$Application.findClass(decrypt("")),
				this, -1326868379);
	}

	public String getUrl() {
		return (String) Application$Application.getField(Application$Application.findClass(decrypt("")),
				this, -784781720);
	}

	public int getProgress() {
		// Unboxing throws NullPointerException if the helper returns null.
		return (Integer) Application$Application.getField(Application$Application.findClass(decrypt("")),
				this, -2013296592);
	}

	private static final int rotateRight(int value, int distance) {
		// Java masks int shift distances to five bits, so << -distance equals << (32 - distance);
		// rotateRight(0x12345678, 8) gives 0x78123456.
		return value >>> distance | value << -distance;
	}

	// Substitutes each byte of the word through the sbox.
	private static final int readWord(byte[] sbox, int word) {
		int fallback = sbox[14] << 16;
		try {
			// Every index is masked to 0..255; the top byte is not masked, but shifting it by 24
			// drops its sign-extended bits.
			return sbox[word & 0xff] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8
					| (sbox[word >> 16 & 0xff] & 0xff) << 16 | sbox[word >> 24 & 0xff] << 24;
		} catch (Exception e) {
			try {
				return sbox[word & 0x7f] >> 8;
			} catch (Exception e2) {
				return fallback;
			}
		}
	}

	// Builds the cipher tables and the expanded key, then locates the caller frame.
	private static final void initTables() {
		int[] powers = new int[256];
		byte[] sbox = new byte[256];
		int[] table0 = new int[256];
		int[] table1 = new int[256];
		int[] table2 = new int[256];
		int[] table3 = new int[256];
		int[] rcon = new int[30];
		int power = 1;
		for (int i = 0; i < 256; i++) {
			powers[i] = power;
			// Each step XORs power with its doubled value, reduced when bit 7 was set; starting
			// from 1 this gives 1, 3, 5, 15.
			power ^= power << 1 ^ (power >>> 7) * 283;
		}
		// The loop below writes only at indexes taken from powers, and 0 is never such a value, so
		// sbox[0] is set here.
		sbox[0] = 99;
		try {
			for (int i = 0; i < 255; i++) {
				int value = powers[255 - i];
				// Copying the byte into bits 8..15 makes the right shifts by 4 to 7 act as
				// rotations within the low byte; the cast then keeps only those 8 bits.
				int spread = value | value << 8;
				sbox[powers[i]] = (byte) (spread ^ (spread >> 4 ^ spread >> 5 ^ spread >> 6 ^ spread >> 7) ^ 0x63);
			}
			for (int i = 0; i < 256; i++) {
				int value = sbox[i] & 0xff;
				int doubled = value << 1 ^ (value >>> 7) * 283;
				int entry = ((value ^ doubled) << 24 ^ value << 16 ^ value << 8 ^ doubled) & ~0;
				table0[i] = entry;
				// The >>> -8, -16 and -24 shifts act as >>> 24, 16 and 8, so table1 to table3 hold
				// entry rotated left by 8, 16 and 24 bits.
				table1[i] = entry << 8 | entry >>> -8;
				table2[i] = entry << 16 | entry >>> -16;
				table3[i] = entry << 24 | entry >>> -24;
			}
			int roundConstant = 1;
			for (int i = 0; i < 30; i++) {
				rcon[i] = roundConstant;
				// rcon doubles from 1 (1, 2, 4 … 128) and then folds overflow back in with the
				// same reduction used for powers.
				roundConstant = roundConstant << 1 ^ (roundConstant >>> 7) * 283;
			}
		} catch (Exception e) {
			// tables stay as far as they were filled
		}
		// key bytes (placeholder)
		byte[] key = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		int keyWords = 4;
		// Four key words give 10 rounds and (10 + 1) * 4 = 44 round-key words, which is also the
		// total used below.
		int rounds = keyWords + 6;
		int[] roundKeys = new int[(rounds + 1) * 4];
		try {
			int wordIndex = 0;
			int byteIndex = 0;
			try {
				while (byteIndex < 16) {
					roundKeys[(wordIndex >> 2) * 4 + wordIndex & 3] = key[byteIndex] & 0xff
							| (key[byteIndex + 1] & 0xff) << 8
							| (key[byteIndex + 2] & 0xff) << 16 | key[byteIndex + 3] << 24;
					byteIndex += 4;
					wordIndex++;
				}
			} catch (Exception e) {
				// expand from the words loaded so far
			}
			int total = rounds + 1 << 2;
			for (int i = keyWords; i < total; i++) {
				int temp = roundKeys[(i - 1 >> 2) * 4 + (i - 1 & 3)];
				if (i % keyWords == 0) {
					// At every multiple of keyWords, the previous word is rotated by 8,
					// substituted byte by byte and XORed with a round constant; for example, i = 4
					// uses rcon[0] and i = 40 uses rcon[9].
					temp = readWord(sbox, rotateRight(temp, 8)) ^ rcon[i / keyWords - 1];
				} else if (keyWords > 6 && i % keyWords == 4) {
					temp = readWord(sbox, temp);
				}
				roundKeys[(i >> 2) * 4 + (i & 3)] = roundKeys[(i - keyWords >> 2) * 4 + (i - keyWords & 3)] ^ temp;
			}
		} catch (Exception e) {
			// expansion stops at the failing word
		}
		// nonce words (placeholder)
		int[] nonce = { 0, 0, 0, 0 };
		// tables is published before findCallerIndex runs, because that method writes slot 7 in
		// place.
		tables = new Object[] { sbox, table0, table1, table2, table3, roundKeys, nonce, null };
		findCallerIndex();
	}

	// Stores the stack depth of the frame whose class and method name hash to the expected value.
	private static final void findCallerIndex() {
		try {
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			int length = stackTrace.length;
			int targetHash = 891173109;
			for (int index = 1; index < length; index++) {
				StringBuilder builder = new StringBuilder();
				try {
					builder = builder.append(stackTrace[index].getClassName())
							.append(stackTrace[index].getMethodName());
				} catch (Exception e) {
					tables[7] = 4;
				} finally {
					// The finally block still runs after the catch has written 4, so a frame whose
					// hash matches overrides that value; decrypt needs slot 7 to hold an Integer.
					if (builder.toString().hashCode() == targetHash) {
						tables[7] = index;
						return;
					}
				}
			}
		} catch (Exception e) {
			tables[7] = 3;
		}
	}

	// XORs the characters with a keystream derived from the calling frame.
	static final String decrypt(String encrypted) {
		if (tables == null) {
			initTables();
		}
		// The depth recorded on the first call is reused on every later call, so callers at a
		// different stack depth seed a different state.
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		int callerIndex = ((Integer) tables[7]).intValue();
		int callerHash = (stackTrace[callerIndex].getClassName()
				+ stackTrace[callerIndex].getMethodName()).hashCode();
		int[] nonce = (int[]) tables[6];
		// All four state words share the caller hash and differ only by their nonce word.
		int word0 = callerHash ^ nonce[0];
		int word1 = callerHash ^ nonce[1];
		int word2 = callerHash ^ nonce[2];
		int word3 = callerHash ^ nonce[3];
		int[] roundKeys = (int[]) tables[5];
		int[] table0 = (int[]) tables[1];
		int[] table1 = (int[]) tables[2];
		int[] table2 = (int[]) tables[3];
		int[] table3 = (int[]) tables[4];
		byte[] sbox = (byte[]) tables[0];
		char[] chars = encrypted.toCharArray();
		try {
			int length = chars.length;
			int index = 0;
			while (index < length) {
				// Each block yields four 32-bit words, which cover eight 16-bit characters; those
				// words then become the next block's input, so blocks are chained.
				if (index % 8 == 0) {
					int s0 = word0 ^ roundKeys[0];
					int s1 = word1 ^ roundKeys[1];
					int s2 = word2 ^ roundKeys[2];
					int s3 = word3 ^ roundKeys[3];
					int round;
					int next;
					// round takes the values 4, 12, 20 and 28 and handles two rounds on each pass,
					// which is eight rounds; keys 36..39 and 40..43 are used after the loop,
					// making ten rounds over the 44 key words.
					for (round = 4; round < 36; round = next + 4) {
						int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff]
								^ table3[s3 >>> 24] ^ roundKeys[round];
						int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff]
								^ table3[s0 >>> 24] ^ roundKeys[round + 1];
						int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff]
								^ table3[s1 >>> 24] ^ roundKeys[round + 2];
						int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff]
								^ table3[s2 >>> 24] ^ roundKeys[round + 3];
						next = round + 4;
						s0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff] ^ table3[t3 >>> 24]
								^ roundKeys[next];
						s1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff] ^ table3[t0 >>> 24]
								^ roundKeys[next + 1];
						s2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff] ^ table3[t1 >>> 24]
								^ roundKeys[next + 2];
						s3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff] ^ table3[t2 >>> 24]
								^ roundKeys[next + 3];
					}
					int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff] ^ table3[s3 >>> 24]
							^ roundKeys[round];
					int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff] ^ table3[s0 >>> 24]
							^ roundKeys[round + 1];
					int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff] ^ table3[s1 >>> 24]
							^ roundKeys[round + 2];
					int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff] ^ table3[s2 >>> 24]
							^ roundKeys[round + 3];
					int last = round + 4;
					// The last round uses sbox alone, with no table mixing.
					word0 = sbox[t0 & 0xff] & 0xff ^ (sbox[t1 >> 8 & 0xff] & 0xff) << 8
							^ (sbox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t3 >>> 24] << 24 ^ roundKeys[last + 0];
					word1 = sbox[t1 & 0xff] & 0xff ^ (sbox[t2 >> 8 & 0xff] & 0xff) << 8
							^ (sbox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t0 >>> 24] << 24 ^ roundKeys[last + 1];
					word2 = sbox[t2 & 0xff] & 0xff ^ (sbox[t3 >> 8 & 0xff] & 0xff) << 8
							^ (sbox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t1 >>> 24] << 24 ^ roundKeys[last + 2];
					word3 = sbox[t3 & 0xff] & 0xff ^ (sbox[t0 >> 8 & 0xff] & 0xff) << 8
							^ (sbox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t2 >>> 24] << 24 ^ roundKeys[last + 3];
				}
				try {
					// An even index takes the high 16 bits of a word and the next odd index takes
					// its low 16 bits; for example, index 5 uses the low half of word2, and the
					// char cast keeps 16 bits.
					switch (index % 8) {
						case 0:
							chars[index] = (char) (word0 >> 16 ^ chars[index]);
							break;
						case 1:
							chars[index] = (char) (word0 ^ chars[index]);
							break;
						case 2:
							chars[index] = (char) (word1 >> 16 ^ chars[index]);
							break;
						case 3:
							chars[index] = (char) (word1 ^ chars[index]);
							break;
						case 4:
							chars[index] = (char) (word2 >> 16 ^ chars[index]);
							break;
						case 5:
							chars[index] = (char) (word2 ^ chars[index]);
							break;
						case 6:
							chars[index] = (char) (word3 >> 16 ^ chars[index]);
							break;
						case 7:
							chars[index] = (char) (word3 ^ chars[index]);
							break;
						default:
							break;
					}
				} catch (Exception e) {
					// this character stays unchanged
				}
				index++;
			}
		} catch (Exception e) {
			// the characters processed so far are returned
		}
		// XOR undoes itself, so a second call from the same frame depth and caller hash restores
		// the input.
		return new String(chars);
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred at the call site, so a checked Throwable passes the compiler; the erased
		// cast throws the original object.
		throw (T) thrown;
	}
}
