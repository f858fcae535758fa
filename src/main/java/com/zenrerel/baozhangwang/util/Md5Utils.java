/*
 * Produces the MD5 digest of a string as hex text, lowercase from md5 and uppercase from md5Upper;
 * PraiseHelper uses md5Upper for its Hash header. Both hash the input's bytes in the platform
 * default charset.
 */
package com.zenrerel.baozhangwang.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	public static String md5(String value){
		try
        {
            MessageDigest md=MessageDigest.getInstance("MD5");
            md.update(value.getBytes());
            StringBuffer buf=new StringBuffer();
            byte[] bits=md.digest();
            for(int i=0;i<bits.length;i++)
            {
                int a=bits[i];
                // Adding 256 maps a signed byte to 0-255, and the leading "0" keeps two digits per
                // byte: -1 becomes 255, giving "ff", and 10 gives "0a".
                if(a<0) a+=256;
                if(a<16) buf.append("0");
                buf.append(Integer.toHexString(a));
            }

            return buf.toString();
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return "";
        }
	}
	
	 public final static String md5Upper(String value)
	  {
	    char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	    String result = null;
	    try
	    {
	      byte[] bytes = value.getBytes();
	      MessageDigest md = MessageDigest.getInstance("MD5");
	      
	      md.update(bytes);
	      bytes = md.digest();
	      int i = bytes.length;
	      char[] hexChars = new char[i * 2];

	      int j = 0;
	      for(int k = 0; k < i; k++)
	      {
	        int l = bytes[k];

	        // The unsigned shift and the mask pick the high and low nibbles, so byte -1 gives
	        // "FF". Any exception leaves the result null.
	        hexChars[(j++)] = hexDigits[(l >>> 4 & 0xF)];
	        hexChars[(j++)] = hexDigits[(l & 0xF)];
	      }
	      result = new String(hexChars);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }

	    return result;
	  }
}
