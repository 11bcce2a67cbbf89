/*
 * Static helpers that digest bytes with MessageDigest and write each digest byte as two
 * characters, plus two character-wise XOR transforms. The String overloads encode with the
 * platform default charset and pass the bytes to their byte[] counterparts. The digest methods
 * catch exceptions and return a fallback: hashBytes and tableHash return null, hashChars returns
 * an empty string, and formatDigest returns null on NoSuchAlgorithmException.
 */
package com.mellerel.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	private static final String algorithm  = "com.example.encryption.MD5";

	
	public static String hashString(String    original ){

		// A null argument throws NullPointerException here, before any digest is attempted.
		return hashBytes(original.getBytes());
		
	}
	
	public static String hashBytes(byte[] origBytes ){ 
		char[] Md5Table = {};
	    String ans = null;
		try {
 
			MessageDigest messageDigest = MessageDigest.getInstance("");
			messageDigest.update(origBytes );
			byte[] mdBytes = messageDigest.digest();
			
			// Each byte becomes two characters, so a 16-byte digest gives a 32-character result.
			char[] outChars = new char[mdBytes.length << 1];
			for (int i = 0, k = 0; i < mdBytes.length; ++i) {
				byte curByte = mdBytes[i];
				
				// The byte is sign-extended to int before the shift, and the mask keeps the index
				// in 0..15. For example, 0xA5 gives high index 0xA and low index 5.
				outChars[k++] = Md5Table[(curByte >>> 4) & 0xf];
				outChars[k++] = Md5Table[ curByte & 0xf];
				
			}
			
			ans = new String(outChars);
			
		} catch (Exception e ){
		}
		// Stays null if any exception was caught above.
		return ans;
	}
	
	/**
	 * 将字符数组计算摘要，结果中每个字节都以16进制方式输出。
	 * 
	 * @param chars
	 * @return
	 */
	private static String hashChars(char[] chars ){
		 
	     try { 
		     MessageDigest md = MessageDigest.getInstance(""); 
		     char[] charArray = new char[chars.length];    
		     byte[] byteArray = new byte[charArray.length]; 
		     
		     for (int i = 0; i < chars.length; i++){    
		           charArray[i] = chars[i];    
		     } 
		     for (int i = 0; i < charArray.length; i++){    
		            // The cast keeps only the low 8 bits of each char. 'A' (0x41) stays 0x41, but
		            // U+4E2D becomes 0x2D, so different text can produce the same digest.
		            byteArray[i] = (byte) charArray[i];    
		     }              
		     byte[] result = md.digest(byteArray); 
		           
		    StringBuffer sb = new StringBuffer();    
		    for (int i = 0; i < result.length; i++){    
		           // The mask makes the value unsigned (0..255), and the next line pads single
		           // digits. For example, 0x07 becomes "07" and byte -1 becomes "ff".
		           int val = ((int) result[i]) & 0xff;           
		            if (val < 16) sb.append("0");           
		           sb.append(Integer.toHexString(val));    
		     }           
		  
		     return sb.toString();
		   
	     } catch (Exception e) {    
	           System.out.println(e.toString());    
	           e.printStackTrace(); 
	           // On failure this returns an empty string rather than null, unlike the other digest
	           // methods.
	           return "";
	     } 
	}
	
	
	private static String formatDigest(String   origText ){  
		return formatDigest(origText.getBytes());
	}
	
	private static String formatDigest(byte[] origBytes ){
 
		try { 
		
			MessageDigest md = MessageDigest.getInstance("");
			md.update(origBytes );
			byte[] m = md.digest();
			StringBuilder sb = new StringBuilder();
			for (byte b : m) {
			   sb.append(String.format("", b));
			}
			return sb.toString();
		     
		 } catch (NoSuchAlgorithmException ex) {
		     	ex.printStackTrace();
		 }
		 // Reached only after NoSuchAlgorithmException; any other exception propagates to the
		 // caller.
		 return null;
	}
	
	
	private static String tableHash(String origText ){  
 
		return tableHash(origText.getBytes());
		
	}
	private static String tableHash(byte[] origBytes ){
		char[] Md5Table = {};
	    String ans = null;
		try {
			 
			MessageDigest messageDigest = MessageDigest.getInstance("");
			messageDigest.update(origBytes );
			byte[] mdBytes = messageDigest.digest();
			
			char[] outChars = new char[mdBytes.length << 1];
			for (int i = 0, k = 0; i < mdBytes.length; ++i) {
				int curByte = mdBytes[i];
				
				// An arithmetic shift is used here instead of >>>, but after the 0xf mask both
				// give the same index.
				outChars[k++] = Md5Table[(curByte >> 4) & 0xf];
				outChars[k++] = Md5Table[ curByte & 0xf];
			}
			
			ans = new String(outChars);
			
		} catch (Exception e ){
		}
		return ans;
	}

	private static String xorTransform(String   origText ){   
	
	    char[] origChars = origText.toCharArray();
	    
		for (int i = 0; i < origChars.length; i++) {
		     // XOR with the same char is its own inverse, so applying the transform twice returns
		     // the original text.
		     origChars[i] = (char) (origChars[i] ^ 't');
		}
		return new String(origChars);
	}
	private static String xorTransformAlt(String   origText ){   
 
	    char[] origChars = origText.toCharArray();
	    
		for (int i = 0; i < origChars.length; i++) {
  
		     // Produces the same output as xorTransform for every input.
		     origChars[i] = (char) (origChars[i] ^ 't') ;

		}
		return new String(origChars);
	}
	
	

}
