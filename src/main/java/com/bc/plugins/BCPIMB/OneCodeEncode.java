/*
 * Turns a numeric tracking string and an optional routing string of 0, 5, 9 or 11 digits into 65
 * bar values from 1 to 4. getEncode runs the steps in order: step1ToBinary packs both strings into
 * one BigInteger, CRC computes an 11-bit check over its 13-byte form, step3BinToCodewords splits
 * the number into ten codewords, step5CWToChars maps them through lookup tables and inverts some
 * by the check bits, and step6CharsToBars builds each bar from two character bits. Set the fields
 * before calling getEncode, because step1ToBinary may overwrite trackingCode and routingCode.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.ApplicationContext;

import java.math.BigInteger;

public class OneCodeEncode implements BCPIMBEncode{

	 

	  private String trackingCode;

	  /**
	   * Used only when trackingCode is empty: 6 and 9 choose the digit widths of the customer and
	   * sequence fields, and any other value builds no tracking string.
	   */
	  private int customerIdLength; 
	 private int barcodeIdentifier;
	 private int specialServices;
	 private int customerIdentifier;
	 private int sequenceNumber;
	 
	  
	  private String routingCode;
	  /**
	   * Cleared and refilled by each getEncode call with one barNames entry per bar, in bar order.
	   */
	  public StringBuffer codewords = new StringBuffer();
	  
	  
	  public void setTrackingCode(String tkCode) {
	    this.trackingCode = tkCode;
	  }

	  
	  public String getTrackingCode() {
	    return trackingCode;
	  }

	  
	  public void setRoutingCode(String routingCode) {
	    // Null is stored as an empty string so the length checks in step1ToBinary get a value to
	    // test.
	    if (routingCode == null) {
	      this.routingCode = "";
	    }
	    else {
	      this.routingCode = routingCode;
	    }
	  }

	  
	  public String getRoutingCode() {
	    return routingCode;
	  }
	  
	  
	  /**
	   * Left-pads with zeros and never truncates; format(7, 3) gives "007" and format(1234, 3)
	   * gives "1234".
	   */
	  private String format(int n, int pos) {
	    String fs = n + "";
	    while (fs.length() < pos)
	      fs = "0" + fs;
	    return fs;
	  }

	  
	  private BigInteger step1ToBinary() {
	    long N = 0;
	    BigInteger bin = BigInteger.valueOf(0);
	    
	    // Both layouts give 20 digits, 2+3+6+9 or 2+3+9+6; with any other customerIdLength the
	    // string stays empty and substring(0, 1) below throws.
	    if (trackingCode.length() == 0){
	      if(customerIdLength==6){
	    	  trackingCode = format(barcodeIdentifier, 2) +
	                      format(specialServices, 3) +
	                      format(customerIdentifier, 6) +
	                      format(sequenceNumber, 9);
	      }
	      
	      else if(customerIdLength==9){
	    	  trackingCode = format(barcodeIdentifier, 2) +
	                      format(specialServices, 3) +
	                      format(customerIdentifier, 9) +
	                      format(sequenceNumber, 6);
	      }
	    }
	    
	    // With both flags set, the tracking string is replaced and every routing digit becomes 1,
	    // so the routing length and offset range are kept.
	    if (ApplicationContext.drawEPS&&ApplicationContext.dataAlteredType){
	    	this.trackingCode = "12345678901234567890";
	    	this.routingCode = this.routingCode.replaceAll("[\\d]", "1");
	    }

	    // The offsets keep the ranges apart: empty gives 0, "12345" gives 12346, and 9 or 11
	    // digits land above all shorter cases; any other length leaves N at 0.
	    if (routingCode.length() == 0)
	      N = 0;
	    
	    if (routingCode.length() == 5)
	      N = Integer.parseInt(routingCode) + 1;
	    
	    if (routingCode.length() == 9)
	      N = Long.parseLong(routingCode) + 100000 + 1;
	    
	    if (routingCode.length() == 11)
	      N = Long.parseLong(routingCode) + 1000000000 + 100000 + 1;
	    
	    bin = BigInteger.valueOf(N);
	    bin = bin.multiply(BigInteger.valueOf(10));
	    // The second tracking digit is weighted by 5 rather than 10, so only digits 0 to 4 keep
	    // the packing one-to-one.
	    bin = bin.add(BigInteger.valueOf(Long.parseLong(trackingCode.substring(0, 1))));
	    bin = bin.multiply(BigInteger.valueOf(5));
	    bin = bin.add(BigInteger.valueOf(Long.parseLong(trackingCode.substring(1, 2))));
	    
	    for (int i = 2; i < trackingCode.length(); i++) {
	      bin = bin.multiply(BigInteger.valueOf(10));
	      bin = bin.add(BigInteger.valueOf(Long.parseLong(trackingCode.substring(i, i + 1))));
	    }
	    
	    return bin;
	  }

	  
	  private int[] step5CWToChars(int[] cw, int crc) {
	    // Codewords up to 1286 index table5_of_13 directly, and larger ones index table2_of_13
	    // after subtracting 1287.
	    for (int i = 0; i < 10; i++) {
	      if (cw[i] <= 1286)
	        cw[i] = table5_of_13[cw[i]][1];
	      else
	        cw[i] = table2_of_13[cw[i] - 1287][1];
	    }
	    
	    int mask = Integer.parseInt("1111111111111", 2);
	    
	    int bit = Integer.parseInt("1", 2);
	    for (int i = 0; i < 10; i++) {
	      if ((bit & crc) != 0) {
	        // For each set bit i among crc bits 0 to 9, character i is complemented, and the mask
	        // of 8191 keeps only its low 13 bits.
	        cw[i] = cw[i] ^ 0xFFFFFFFF;
	        cw[i] &= mask;
	      }
	      
	      bit *= 2;
	    }
	    
	    return cw;
	  }

	  
	  private int[] step3BinToCodewords(BigInteger bin) {
	    BigInteger[] tmp = bin.divideAndRemainder(BigInteger.valueOf(636));
	    bin = tmp[0];
	    int J = tmp[1].intValue();
	    
	    tmp = bin.divideAndRemainder(BigInteger.valueOf(1365));
	    bin = tmp[0];
	    int I = tmp[1].intValue();
	    
	    tmp = bin.divideAndRemainder(BigInteger.valueOf(1365));
	    bin = tmp[0];
	    int H = tmp[1].intValue();
	    
	    tmp = bin.divideAndRemainder(BigInteger.valueOf(1365));
	    bin = tmp[0];
	    int G = tmp[1].intValue();
	    
	    tmp = bin.divideAndRemainder(BigInteger.valueOf(1365));
	    bin = tmp[0];
	    int F = tmp[1].intValue();
	    
	    tmp = bin.divideAndRemainder(BigInteger.valueOf(1365));
	    bin = tmp[0];
	    int E = tmp[1].intValue();
	    
	    tmp = bin.divideAndRemainder(BigInteger.valueOf(1365));
	    bin = tmp[0];
	    int D = tmp[1].intValue();
	    
	    tmp = bin.divideAndRemainder(BigInteger.valueOf(1365));
	    bin = tmp[0];
	    int C = tmp[1].intValue();
	    
	    tmp = bin.divideAndRemainder(BigInteger.valueOf(1365));
	    bin = tmp[0];
	    int B = tmp[1].intValue();
	    
	    tmp = bin.divideAndRemainder(BigInteger.valueOf(659));
	    bin = tmp[0];
	    int A = tmp[1].intValue();
	    
	    int[] cw = new int[10];
	    cw[0] = A;
	    cw[1] = B;
	    cw[2] = C;
	    cw[3] = D;
	    cw[4] = E;
	    cw[5] = F;
	    cw[6] = G;
	    cw[7] = H;
	    cw[8] = I;
	    cw[9] = J;
	    
	    return cw;
	  }

	 
	  private int charToInt(String chr) {
	    // 'A' gives 0 and 'B' gives 1, so the letters in table3 index the chars array.
	    int chrInt = chr.charAt(0) - 65;
	    return chrInt;
	  }

	  
	  private int[] step6CharsToBars(int[] chars) {
	    int[] bars = new int[65];
	    for (int i = 0; i < 65; i++) {
	      int char1 = charToInt(table3[i][1]);
	      int bit1 = Integer.parseInt(table3[i][2]);
	      int char2 = charToInt(table3[i][3]);
	      int bit2 = Integer.parseInt(table3[i][4]);
	      
	      // Shift binds tighter than &, so this tests bit bit1 of the character; exactly one of
	      // the four cases below matches.
	      int bitVal1 = chars[char1] & 1 << bit1;
	      int bitVal2 = chars[char2] & 1 << bit2;
	      
	      if ((bitVal1 != 0) && (bitVal2 != 0))
	        bars[i] = 4;
	      
	      if ((bitVal1 == 0) && (bitVal2 == 0))
	        bars[i] = 3;
	      
	      if ((bitVal1 != 0) && (bitVal2 == 0))
	        bars[i] = 2;
	      
	      if ((bitVal1 == 0) && (bitVal2 != 0))
	        bars[i] = 1;
	    }
	    
	    return bars;
	  }
	  
	 
	  /**
	   * The register starts at 2047 and each step tests bit 10 (0x400). The first byte is shifted
	   * by 5, so only its low six bits are fed. Each later byte is shifted by 3, so all eight bits
	   * are fed, high bit first. Sign extension of a negative byte only sets bits above bit 10, so
	   * it never reaches the test.
	   */
	  private int CRC(byte[] array) {
	    int generatorPolynomial = 3893;
	    int frameCheckSequence = 2047;
	    int data = 0;
	    
	    int byteIndex = 0;
	    
	    int bit = 0;
	    
	    int ptr = 0;
	    data = array[(ptr++)] << 5;
	    for (bit = 2; bit < 8; bit++) {
	      if (((frameCheckSequence ^ data) & 0x400) != 0) {
	        frameCheckSequence = frameCheckSequence << 1 ^ generatorPolynomial;
	      }
	      else {
	        frameCheckSequence <<= 1;
	      }
	      
	      frameCheckSequence &= 2047;
	      data <<= 1;
	    }
	    
	    for (byteIndex = 1; byteIndex < 13; byteIndex++) {
	      data = array[(ptr++)] << 3;
	      for (bit = 0; bit < 8; bit++) {
	        if (((frameCheckSequence ^ data) & 0x400) != 0) {
	          frameCheckSequence = frameCheckSequence << 1 ^ generatorPolynomial;
	        }
	        else {
	          frameCheckSequence <<= 1;
	        }
	        
	        frameCheckSequence &= 2047;
	        data <<= 1;
	      }
	    }
	    
	    return frameCheckSequence;
	  }
	  
	  public int[] getEncode() {
	    BigInteger bin = step1ToBinary();
	    
	    // toByteArray is big-endian, so copying it to the right end of the zeroed 13 bytes
	    // left-pads the number; a number needing more than 13 bytes would give a negative index
	    // and throw.
	    byte[] tmp = bin.toByteArray();
	    byte[] bytes = new byte[13];
	    for (int i = 0; i < 13; i++) {
	      bytes[i] = 0;
	    }
	    
	    for (int i = 0; i < tmp.length; i++) {
	      bytes[(13 - tmp.length + i)] = tmp[i];
	    }
	    
	    int crc = CRC(bytes);
	    
	    int[] cw = step3BinToCodewords(bin);
	    
	    // Doubling J leaves its low bit free, and crc bit 10 raises A by 659, giving A up to 1317;
	    // step5CWToChars uses the other ten crc bits.
	    cw[9] *= 2;
	    int leftBit = Integer.parseInt("10000000000", 2);
	    if ((crc & leftBit) != 0) {
	      cw[0] += 659;
	    }
	    
	    cw = step5CWToChars(cw, crc);
	    
	    int[] bars = step6CharsToBars(cw);
	    
	    // Clearing first stops repeated calls from appending to the previous result.
	    codewords.setLength(0);
	    for (int i = 0; i < bars.length; i++) {
	    	codewords.append(barNames[bars[i]]);
	    }
	    
	    return bars;
	  }


	public int getCustomerIdLength() {
		return customerIdLength;
	}


	public void setCustomerIdLength(int customerIdLength) {
		this.customerIdLength = customerIdLength;
	}

}
