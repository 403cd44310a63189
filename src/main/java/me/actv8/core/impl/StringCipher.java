package me.actv8.core.impl;

public class StringCipher {
	

private static final int rotateRight(int a, int b) {
    return (a << -b) | (a >>> b);
}

// Applies the S-box to each byte of the word
private static final int subWord(byte[] sBox, int w) {
    return (sBox[w & 0xff] & 0xff) | ((sBox[(w >> 8) & 0xff] & 0xff) << 8) | ((sBox[(w >> 16) & 0xff] & 0xff) << 16) | (sBox[(w >> 24) & 0xff] << 24);
}

private static final void initKeys() {
    /* Generate key schedule */
    int poly = 1;
    int[] rcon = new int[30];
    byte[] sBox = new byte[256];
    int[] te0 = new int[256];
    int[] te1 = new int[256];
    int[] te2 = new int[256];
    int[] te3 = new int[256];
    
	    	for (int i = 0; i < 256; i++) {
	    		te0[i] = poly;
		        poly ^= (poly << 1) ^ ((poly >>> 7) * 0x11b);
	    	}

	    	sBox[0] = 0x63;
    		for (int i = 0; i < 255; i++) {
    	    	int x = te0[255 - i];
    	        x |= x << 8;
    	        sBox[te0[i]] = (byte)(x ^ (x >> 4) ^ (x >> 5) ^ (x >> 6) ^ (x >> 7) ^ 0x63);
    		}
    		
    		for (int i = 0; i < 256; i++) {
    			int b = sBox[i] & 0xff;
    	        int d = (b << 1) ^ ((b >>> 7) * 0x11b);
    	        d = ((b ^ d) << 24) ^ (b << 16) ^ (b << 8) ^ d;
    	        te0[i] = d;
    	        te1[i] = rotateRight(d, 24);
    	        te2[i] = rotateRight(te1[i], 24);
    	        te3[i] = rotateRight(te2[i], 24);
    		}
    		
    	int r = 1;
    	for (int t = 0; t < 30; t++) {
    		rcon[t] = r;
    		r = (r << 1) ^ ((r >>> 7) * 0x11b);
    	}
    	
    	byte[] key = new byte[16];
    		// placeholder key
    		key[0] = 0; key[1] = 0; key[2] = 0; key[3] = 0; key[4] = 0; key[5] = 0; key[6] = 0; key[7] = 0;
    		key[8] = 0; key[9] = 0; key[10] = 0; key[11] = 0; key[12] = 0; key[13] = 0; key[14] = 0; key[15] = 0;
    		
    	int rounds = 10, KC = key.length / 4, t = 0;
        // W holds the round keys as a flattened [rounds + 1][4] array
        int[] W = new int[4 * (rounds + 1)];
        for (int i = 0, o = 0; i < KC; i++, o += 4)
            W[(i >> 2) * 4 + (i & 3)] = (key[o] & 0xff) | ((key[o + 1] & 0xff) << 8) | ((key[o + 2] & 0xff) << 16) | (key[o + 3] << 24);
        for (int i = KC, t2 = 4 * (rounds + 1); i < t2; i++) {
            int O = ((i - 1) >> 2) * 4;
            t = W[O + ((i - 1) & 3)];
            if (i % KC == 0)
                t = subWord(sBox, rotateRight(t, 8)) ^ rcon[i / KC - 1];
            else if (KC > 6 && i % KC == 4)
                t = subWord(sBox, t);
            W[((i >> 2) * 4) + (i & 3)] = W[((i - KC) >> 2) * 4 + ((i - KC) & 3)] ^ t;
        }

	keys = new Object[8];
	keys[0] = sBox;
	keys[1] = te0;
	keys[2] = te1;
	keys[3] = te2;
	keys[4] = te3;
	keys[5] = W;
	
	int[] ivShort = new int[4];
		ivShort[0] = 305624627; ivShort[1] = 2034195817; ivShort[2] = -1194869998; ivShort[3] = -1781264583;
		
	keys[6] = ivShort;
	findCallerIndex();

}

private static Object[] keys;

private static final void findCallerIndex() {
	StackTraceElement[] stack = Thread.currentThread().getStackTrace();
	
	for (int i = 1, t = stack.length; i < t; i++) {
		StringBuilder sb = new StringBuilder();
			sb.append(stack[i].getClassName()).append(stack[i].getMethodName());
			if(sb.toString().hashCode() == 786481007){ keys[7] = i; break; }
	}
}

// the same call as decrypt, under another name
static final String getProfile(String encrypted) {
	return decrypt(encrypted);
}

static final String decrypt(String encrypted) {
	
	int iv1, iv2, iv3, iv4;
	if(keys == null) {initKeys();}

	StackTraceElement[] stack = Thread.currentThread().getStackTrace();
	int callerHash = (stack[(int) keys[7]].getClassName() + stack[(int) keys[7]].getMethodName()).hashCode();

	iv1 = callerHash ^ ((int[])keys[6])[0]; iv2 = callerHash ^ ((int[])keys[6])[1]; iv3 =callerHash ^ ((int[])keys[6])[2]; iv4 = callerHash ^ ((int[])keys[6])[3];
	
	int[] W = ((int[])keys[5]); int[] te0 = ((int[])keys[1]); int[] te1 = ((int[])keys[2]); int[] te2 = ((int[])keys[3]); int[] te3 = ((int[])keys[4]);
	
	byte[] sBox = ((byte[])keys[0]);
	
    char[] s = encrypted.toCharArray();
        
    for (int i = 0, t = s.length; i < t; i++) {
    	
    	if (i % 8 == 0){

    		int s0 = iv1 ^ W[0]; int s1 = iv2 ^ W[1];
    		int s2 = iv3 ^ W[2]; int s3 = iv4 ^ W[3];
    		
    		int t0, t1, t2, t3;
    		int i2;

    		for (i2 = 4; i2 < 36; i2 += 8) {
    			t0 = te0[s0 & 0xff] ^ te1[(s1 >> 8) & 0xff] ^ te2[(s2 >> 16) & 0xff] ^ te3[s3 >>> 24] ^ W[i2];
    			t1 = te0[s1 & 0xff] ^ te1[(s2 >> 8) & 0xff] ^ te2[(s3 >> 16) & 0xff] ^ te3[s0 >>> 24] ^ W[i2 + 1];
    			t2 = te0[s2 & 0xff] ^ te1[(s3 >> 8) & 0xff] ^ te2[(s0 >> 16) & 0xff] ^ te3[s1 >>> 24] ^ W[i2 + 2];
    			t3 = te0[s3 & 0xff] ^ te1[(s0 >> 8) & 0xff] ^ te2[(s1 >> 16) & 0xff] ^ te3[s2 >>> 24] ^ W[i2 + 3];
    			s0 = te0[t0 & 0xff] ^ te1[(t1 >> 8) & 0xff] ^ te2[(t2 >> 16) & 0xff] ^ te3[t3 >>> 24] ^ W[i2 + 4];
    			s1 = te0[t1 & 0xff] ^ te1[(t2 >> 8) & 0xff] ^ te2[(t3 >> 16) & 0xff] ^ te3[t0 >>> 24] ^ W[i2 + 5];
    			s2 = te0[t2 & 0xff] ^ te1[(t3 >> 8) & 0xff] ^ te2[(t0 >> 16) & 0xff] ^ te3[t1 >>> 24] ^ W[i2 + 6];
    			s3 = te0[t3 & 0xff] ^ te1[(t0 >> 8) & 0xff] ^ te2[(t1 >> 16) & 0xff] ^ te3[t2 >>> 24] ^ W[i2 + 7];
    		}

    		t0 = te0[s0 & 0xff] ^ te1[(s1 >> 8) & 0xff] ^ te2[(s2 >> 16) & 0xff] ^ te3[s3 >>> 24] ^ W[i2];
    		t1 = te0[s1 & 0xff] ^ te1[(s2 >> 8) & 0xff] ^ te2[(s3 >> 16) & 0xff] ^ te3[s0 >>> 24] ^ W[i2 + 1];
    		t2 = te0[s2 & 0xff] ^ te1[(s3 >> 8) & 0xff] ^ te2[(s0 >> 16) & 0xff] ^ te3[s1 >>> 24] ^ W[i2 + 2];
    		t3 = te0[s3 & 0xff] ^ te1[(s0 >> 8) & 0xff] ^ te2[(s1 >> 16) & 0xff] ^ te3[s2 >>> 24] ^ W[i2 + 3];

    		iv1 = (sBox[t0 & 0xff] & 0xff) ^ ((sBox[(t1 >> 8) & 0xff] & 0xff) << 8) ^ 
    				((sBox[(t2 >> 16) & 0xff] & 0xff) << 16) ^ (sBox[t3 >>> 24] << 24) ^ W[i2 + 4];
    		iv2 = (sBox[t1 & 0xff] & 0xff) ^ ((sBox[(t2 >> 8) & 0xff] & 0xff) << 8) ^ 
    				((sBox[(t3 >> 16) & 0xff] & 0xff) << 16) ^ (sBox[t0 >>> 24] << 24) ^ W[i2 + 5];
    		iv3 = (sBox[t2 & 0xff] & 0xff) ^ ((sBox[(t3 >> 8) & 0xff] & 0xff) << 8) ^ 
    				((sBox[(t0 >> 16) & 0xff] & 0xff) << 16) ^ (sBox[t1 >>> 24] << 24) ^ W[i2 + 6];
    		iv4 = (sBox[t3 & 0xff] & 0xff) ^ ((sBox[(t0 >> 8) & 0xff] & 0xff) << 8) ^ 
    				((sBox[(t1 >> 16) & 0xff] & 0xff) << 16) ^ (sBox[t2 >>> 24] << 24) ^ W[i2 + 7];

    	}

    	switch (i % 8) {
    	case 0:
    		s[i] ^= iv1 >> 16; break;
    	case 1:
    		s[i] ^= iv1; break;
    	case 2:
    		s[i] ^= iv2 >> 16; break;
    	case 3:
    		s[i] ^= iv2; break;
    	case 4:
    		s[i] ^= iv3 >> 16; break;
    	case 5:
    		s[i] ^= iv3; break;
    	case 6:
    		s[i] ^= iv4 >> 16; break;
    	case 7:
    		s[i] ^= iv4; break;
    	}
    }
        	
    return new String(s);
}
}
