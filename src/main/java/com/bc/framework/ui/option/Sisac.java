/*
 * Builds two codes for a serial item from an ISSN, a chronology of one or two dates, an
 * enumeration of up to four colon-separated levels and a supplement index. doCalc validates the
 * parts in a fixed order: ValidChronology and ValidEnumeration store their findings in the
 * instance fields, and Chronology, Enumeration and the appending steps read those fields right
 * after. The result holds a digit string, a punctuated display string ending in a mod-37 check
 * character, and that character alone. On any validation failure, the first two entries both hold
 * the error message.
 */
package com.bc.framework.ui.option;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Sisac {
/**
 * Fifty pairs of beginning and ending chronology codes, as ValidChronology builds them; Chronology
 * turns a pair's position here into a number, and {0,0} stands for an empty chronology.
 */
private int[][] thetable={{0,0},{400,0},{400,400},{410,0},{410,10},{410,20},{410,410},{410,420},{411,0},{411,1},{411,2},{411,11},{411,12},{411,21},{411,22},{411,411},{411,412},{411,421},{411,422},{412,0},{412,2},{412,11},{412,12},{412,21},{412,22},{412,411},{412,412},{412,421},{412,422},{420,0},{420,20},{420,410},{420,420},{421,0},{421,1},{421,2},{421,21},{421,22},{421,411},{421,412},{421,421},{421,422},{422,0},{422,2},{422,21},{422,22},{422,411},{422,412},{422,421},{422,422}};
/**
 * Beginning and ending chronology codes: 400 for a year, plus 10 or 20 for a month, plus 1 or 2
 * for a day.
 */
private int first=0;
private int second=0;
/**
 * Enumeration level lengths of the beginning and the ending, one decimal digit per non-empty
 * level, set by ValidEnumeration.
 */
private int first2=0;
private int second2=0;
/**
 * Chronology digits; months and days are appended as ints, so leading zeros are dropped.
 */
private String item_code="";
/**
 * False only when the enumeration is empty; it picks the 900 or 950 block in Chronology.
 */
private Boolean enumer=true;
private String enumeration="";

	public Sisac()
	{
	 first=0;
	 second=0;
	 first2=0;
	 second2=0;
	 item_code="";
	 enumer=true;
	
	 enumeration="";
	}

	/**
	 * True for any non-negative int and false for negatives, because of the leading '-'.
	 */
	public boolean IsNumeric(int intValue) {
		 return IsNumeric(String.valueOf(intValue));
	}

	public boolean IsNumeric(String str) {
		 // The pattern uses '*', so an empty string counts as numeric.
		 java.util.regex.Pattern pattern=java.util.regex.Pattern.compile("[0-9]*");
		 java.util.regex.Matcher isNum=pattern.matcher(str);
		 return isNum.matches();
	}
	
	
	/**
	 * Returns '?' unless base has exactly seven digits. Example: "0317847" gives
	 * 0*8+3*7+1*6+7*5+8*4+4*3+7*2=120, 120%11=10, 11-10=1, so '1'.
	 */
	private char ISSN_Check(String base) {
		int x,w,y;
		long checknum=0;
		y=base.length();
		
		if (y==7 && IsNumeric(base))
		{
			x=0;
			w=y+1;
			while (x<y)
			{
				checknum=(checknum+(base.charAt(x)-48)*w);
				x++;
				w--;
			}
			// The result lies in 1..11, since the remainder lies in 0..10.
			checknum = 11-checknum%11;
			if  (checknum==10 ) return 'X';
			if  (checknum==11)  return '0';
			return (char)(checknum+48);
		}
		else {
			
			return '?';
	    }

	}


	/**
	 * Seven digits get a check character appended; eight characters pass unchanged only if the
	 * last one equals the computed check, compared case-sensitively; all other input gives "?".
	 */
	private String Valid_ISSN(String s) {
		char tempCheck='?';
		if  (s.length()==7 )
		{

			tempCheck = ISSN_Check(s);
			if  (tempCheck!='?') return s+tempCheck;
			return "?";
		}
		

		if  (s.length()==8 )
		{

			tempCheck = ISSN_Check(s.substring(0,7));
			if  (tempCheck!='?' && tempCheck==s.charAt(7))   return s;
			return "?"; 
		}
		else
		{
	
			
			return "?";
		}
	
	}
	
	
	/**
	 * Linear search over thetable. Example: first 411 and second 0 is entry 8, giving 908 with an
	 * enumeration and 958 without; a pair that is not in the table gives 1000.
	 */
	private int Chronology (int beginning,int ending, Boolean enumer)
	{
		int index;
		
		for  (index=0;index<=49;index++) {
		 if (thetable[index][0]==beginning&&thetable[index][1]==ending)
		 {
			 return index+900+50*(enumer?0:1);
		 }
		}
			 return 1000;
	}
	
	private int CharInStr(String s,char c)
	{
		

		return   (s).indexOf(c);
	}
	
	/**
	 * Accepts 1 to 12, 21 to 24 and 31 to 34; any other value is rejected.
	 */
	private Boolean GoodMonth(int month)
	{
		
		if  ((month>=1 && month<=12) || (month>=21 && month<=24) || (month>=31 && month<=34))
		{
			return true;
		}
		else
		{
			return false;
		}

 }

/**
 * Any year divisible by 4 is a leap year. Odd months below 8 and even months from 8 up get 31
 * days, and the rest get 30, including the extra month values that GoodMonth allows.
 */
Boolean GoodDay(int year, int month, int day)
{
	if  (month==2)
	{
		if  (year%4==0)
		{
			if  (day<=29&&day>=1)
			{
				return   true;
			}
			else
			{
				return false;
			}
		}
		if  (day<=28&&day>=1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	if  ((month<8&&month%2==1)||(month>7&&month%2==0))
	{
		if  (day<=31&&day>=1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	if  ((month<8&&month%2==0)||(month>7&&month%2==1))
	{
		if  (day<=30&&day>=1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	// Reached only for negative odd months, because Java's % keeps the sign (-1%2 is -1).
	return false;
}

	private int getIntValue(String s,int start,int end)
	{
		// Throws NumberFormatException on non-digits, so callers first match the text against a
		// digit pattern.
		return Integer.parseInt(s.substring(start,end));
	}

	// Checks the chronology and fills first/second with the pattern codes and item_code with its digits
	private Boolean ValidChronology(String s)
	{
		int year=1;
		int month=1;
		int day=1;
		int point=-1;
		first=0;
		second=0;
		item_code="";
		int n=s.length();
		// An empty chronology is valid and leaves the pair at {0,0}.
		if (n==0) return true;
		if (n<4) return false;
		// Set before the later checks, so a failing call can leave first partly built; doCalc
		// ignores the fields in that case.
		first=400;
		if (!IsNumeric(s.substring(0,4))) return false;
		year=getIntValue(s,0,4);
		item_code+=year;
		if (!IsNumeric(year)) return false;
		switch (n) {
		case 4:
			
			if (!s.matches("\\d{4}")){
				return false;
			}
			
			
			break;
			
		case 6:
			if (!s.matches("\\d{6}")){
				return false;
			}
			month = getIntValue(s,4, 6);
			if (!GoodMonth(month)) return false;
			// 10 marks a one-digit month and 20 a two-digit one, matching the digits item_code
			// receives.
			first += (month<10)?10:20;
			item_code+=month;
			break;
			
		// Example: "19990105" gives month 1 and day 5, so first=400+10+1=411 and
		// item_code="199915".
		case 8:
		{
		     if (!s.matches("\\d{8}")) return false;
		     month=getIntValue(s,4,6);
		     if (!GoodMonth(month))    return false;
		     day =  getIntValue(s,6,8);
		     if (!GoodDay(year,month,day)) return false;
		     first+=(month<10)?10:20;
		     first+=(day<10)?1:2;
		      item_code+=month;
		      item_code+=day;
		     break;
		}
			
		// "yyyy/yyyy" makes the ending a year (second=400); "yyyymm/mm" gives an ending month code
		// with no 400 added.
		case 9:
			if (!s.matches("[\\d]{4}[\\/][\\d]{4}|[\\d]{6}[\\/][\\d]{2}")){
				return false;
			}
			point=CharInStr(s,'/');
			if (point==-1) return false;
			
			if (point==4){
				 year = getIntValue(s,5, 9);
				 if (!IsNumeric(year))   return false;
				 second=400;
				 item_code+=year;
				 break;
			}
			
			if (point==6){
				 month=getIntValue(s,4, 6);
				 if (!GoodMonth(month)) return false;
				 first+=(month<10)?10:20;
				 item_code+=month;
				 month = getIntValue(s,7, 9);
				 if (!GoodMonth(month)) return false;
				 item_code+=month;
				 second+=(month<10)?10:20;
				 break;
			}
			return false;
			
			
			
		// "yyyymmdd/dd": the ending day is checked against the beginning's year and month.
		// Example: "19990105/20" gives first 411, second 2 and item_code "19991520".
		case 11:
			if (!s.matches("[\\d]{8}[\\/][\\d]{2}")){
				return false;
			}
			point = CharInStr(s, '/');
			if (point == -1) return false;
			if (point != 8) return false;
			month =  getIntValue(s,4, 6);
			if (!GoodMonth(month)) return false;
			first+=(month<10)?10:20;
			 day =  getIntValue(s,6, 8);
			if (!GoodDay(year,month,day)) return false;
			 item_code+=month;
			 first += (day<10)?1:2;
			 item_code+=day;
			 day =  getIntValue(s,9, 11);
			if (!GoodDay(year,month,day)) return false;
			second +=(day<10)?1:2;
			 item_code+=day;
			break;
			
		// "yyyymm/yyyymm" gives an ending with its own year (400 plus a month code);
		// "yyyymmdd/mmdd" gives month and day codes only, and the day is checked against the
		// beginning year.
		case 13:
		     if (!s.matches("[\\d]{6}[\\/][\\d]{6}|[\\d]{8}[\\/][\\d]{4}")){
		     return false;
		  }
		     
		     point=CharInStr(s,'/');
		     if  (point==-1) return false;
		     
		      if  (point==6)
		     {
				  month=getIntValue(s,4,6);
				  
		
		if (!GoodMonth(month))  return false;
				  first+=(month<10)?10:20;
				  item_code+=month; 
				  year=getIntValue(s,7,11);
		if  (!IsNumeric(year)) return false;
				 month=getIntValue(s,11,13);
		if (!GoodMonth(month)) return false;
				  second=400;
			   second+=(month<10)?10:20;
	             
				 item_code+=year;
				 item_code+=month;
				}
		     
		     else
		     if(point==8)
		     {
				 month=getIntValue(s,4, 6);
				 if(!GoodMonth(month))   return false;
				 first+=(month<10)?10:20;
			     day=getIntValue(s,6, 8);

				 if(!GoodDay(year, month, day))	return false;
				 
				 first+=(day<10)?1:2;
				 item_code+=month;
				 item_code+=day;

				 month=getIntValue(s,9,11);
				 if(!GoodMonth(month)) return false;
				 
				 second+=(month<10)?10:20;
				 day=getIntValue(s,11, 13);
				 
				 if(!GoodDay(year, month, day)) return false;
				 
				 second+=(day<10)?1:2;
				 item_code+=month;
				 item_code+=day;
			}
			
			else
				return false;
			break;

		// Two full dates; the ending's day is checked against its own year and month.
		case 17:
			if (!s.matches("[\\d]{8}[\\/][\\d]{8}")){
				return false;
			}
			point = CharInStr(s, '/');
			if (point == -1) return false;
			if (point != 8) return false;
			month =  getIntValue(s,4, 6);
			if (!GoodMonth(month)) return false;
			first+=(month<10)?10:20;
			day =  getIntValue(s,6, 8);
			if (!GoodDay(year,month,day)) return false;
			 item_code+=month;
			first+=(day<10)?1:2;
			item_code+=day;
		
			 year =  getIntValue(s,9, 13);
			if (!IsNumeric(year)) return false;
			second=400;
			 month =  getIntValue(s,13, 15);
		if (!GoodMonth(month)) return false;
			 second +=(month<10)?10:20;
			 day =  getIntValue(s,15, 17);
			if (!GoodDay(year,month,day)) return false;
			second += (day<10)?1:2;
			 item_code+=year;
			 item_code+=month;
			 item_code+=day;
		     break;
			
		// Any other length, such as 5, 7 or 10, is rejected.
		default:return false;
				
		}
		return true;
	
	}
	

	
	
	/**
	 * Scans right to left and weights the rightmost character 3, then alternates 1 and 3. Digits
	 * are worth 0 to 9, letters 10 to 35 in either case, and every other character, such as '-',
	 * '(' or ';', is worth 36.
	 */
	private char SISAC_Check (String s)
	{
	
		int even = 0;
		int sum = 0;
		int n =0;
		int value = 0;
		char c = '0';
		n = s.length()-1;
		
		for (int i=n; i>=0; i--) {
		 c =s.charAt(i);
		 if (c>= '0' && c<= '9') {
		  value = c - '0';
		 }
		 else if (c >= 'A' && c<= 'Z') {
		  value = c - 'A' + 10;
		 }
		 else if (c >= 'a' && c <= 'z') {
		  value = c - 'a' + 10;
		 }
		 else {
		  value = 36;
		 }
		 if (even == 0) {
		  sum += value * 3;
		 }
		 else {
		  sum += value;
		 }
		 even = 1-even;
		}
		sum = sum % 37;
		sum = 37 - sum;
		// A remainder of 0 yields 37, which maps back to 0, so sum stays in 0..36.
		if  (sum==37) sum=0;
		if  (sum==36) return '#';
		// 55+sum turns 10..35 into 'A'..'Z'.
		if  (sum>=10&&sum<=35) return (char)(48+sum+7);
		 return (char)(sum+48);
	
	}

	
	/**
	 * Splits at the first '/' into beginning and ending, counts the characters in each ':' level,
	 * and checks those counts against limits per level.
	 */
	private Boolean ValidEnumeration(String s)
	{
			
		String left="";
		String right="";

		enumeration = "";
		first2=0;
		second2=0;
		// A local table that hides the field of the same name: column 0 holds the beginning's
		// level lengths, column 1 the ending's.
		int [][] thetable ={{0,0},{0,0},{0,0},{0,0}}; 
		enumer=true;

		if (s.length()==0) {
			enumer = false;
			return true;
		}

		int point=CharInStr(s,'/');
		if  (point!=-1)
		{
			left=s.substring(0,point);
			right=s.substring(point+1,s.length());
		}
		else 
		{
			left=s;
			right="";
	
		}  		
		
		int x=0;	
		int count=0;
		int i=0;
		
		for   (i=0;i<left.length();i++)
		{
			if (left.charAt(i)==':') 
			{
				thetable[x][0]=count;x++;count=0;
				// A fourth colon would open a fifth level.
				if (x>3) return false;
			}
			else
			{
				count++;
				
			}
			}
		thetable[x][0]=count;
			
		if (x>3) {
			return false;
		}

		count=0;
			
		// The ending is aligned to the beginning's last levels: x falls by the ending's colon
		// count. Example: "12:3/4" has beginning levels [2,1], and "4" fills level 1.
		x-=right.length()-right.replace(":","").length();
		if (x<0) return false;
		for  (i=0;i<right.length();i++)
		{
			if (right.charAt(i)==':')
				{
					thetable[x][1]=count;x++;count=0;
					if (x>3) return false;
				}
			else
				{
					count++;
				}
			}
		thetable[x][1]=count;

		if (x>3) return false;

		for (x=0;x<4;x++) 
		{
			// Level lengths are capped at 6, 5, 3 and 2; Numeration2High and NumerationHighest use
			// the same caps.
			if (x==0 && (thetable[x][0]>6||thetable[x][1]>6)) return false;
			if (x==1 && (thetable[x][0]>5||thetable[x][1]>5)) return false;
			if (x==2 && (thetable[x][0]>3||thetable[x][1]>3)) return false;
			if (x==3 && (thetable[x][0]>2||thetable[x][1]>2)) return false;

			// An ending may be at most one character longer than its beginning at the same level.
			if (thetable[x][0]<thetable[x][1]-1) return false;

			// A level of length zero adds no digit. Example: "12:3/4" gives first2=21 and
			// second2=1.
			if  (thetable[x][0]!=0)
			{
				first2*=(x==0)?1:10;
				first2+=thetable[x][0];
			}
			if  (thetable[x][1]!=0)
			{
				second2*=(x==0)?1:10;
				second2+=thetable[x][1];
			}
		}
		// Also makes doCalc's scaling loop terminate.
		if (first2==0) return false;
	
		// After ':' and '/' are removed, the rest must be a non-empty run of letters and digits.
		enumeration = RemoveThisChar(  RemoveThisChar(s, ":"),  "/" );
	if  (IsAlphanumeric(enumeration)) return true;
			
			return false;

	}

	
	/**
	 * True when digit c is over the cap for position ipos (6, 5, 3, 2); positions outside 0..3
	 * never count as too high.
	 */
	private Boolean Numeration2High(char c, int ipos)
	{
		if (ipos==3)
		{
			if  (c>'2')
				return true;
			else
				return false;
		}
		
		if  (ipos==2)
		{
			if  (c>'3') return true;else return false;
		}

		if  (ipos==1)
		{
			if  (c>'5') return true;else return false;
		}
	
		if  (ipos==0)
		{
			if  (c>'6') return true;else return false;
		}

		return false;
	}
	
	/**
	 * "" gives 0; "+" with 0 to 3 digits gives 1 to 4; "*" with 0 to 3 digits gives 5 to 8;
	 * anything else gives -1.
	 */
	private int SuppIndex(String suppindex)
	{
			if  (suppindex.length()==0) return 0;
			if  (suppindex.length()>4) return -1;
			if  (suppindex.length()>1&&!IsNumeric(suppindex.substring(1, suppindex.length()))) return -1;
			if  (! (suppindex.startsWith("+") || suppindex.startsWith("*")))   return -1;
			if  (suppindex.charAt(0)=='+') return suppindex.length();
	   	    if  (suppindex.charAt(0)=='*') return suppindex.length()+4;
			return 0;
		
	}
	
	/**
	 * True when s ends in a run of digits that is odd in length and longer than 4; appending '0'
	 * makes the run even.
	 */
	private Boolean NeedAPad(String data)
	{
					int x=data.length();
			while ( x>0 && IsNumeric(data.substring( x-1,  x) ) )
			{
				x--;
			}
			x=data.length()-x;
			if  (x%2!=0&&x>4) return true;
			return false;
	
	}
	
	private String RemoveThisChar(String s,String c)
	{
		return s.replace(c, "");
	}
	
	private Boolean IsAlphanumeric(String s)
	{
		
		Pattern p = Pattern.compile("[a-zA-Z0-9]+");
		Matcher m = p.matcher(s);  
		return m.matches();  
	}
	
	/**
	 * Returns the last four characters of str after padding it with "0000": "21" gives "0021" and
	 * "12345" gives "2345".
	 */
	private String StrOfNumFixed(String str)
	{
		return ("0000"+str).substring(str.length(), str.length()+4);
	}
	private String StrOfNumFixed(int intValue) {
		 return StrOfNumFixed(String.valueOf(intValue));
	}
	
	private char[] strToArray(String str)
	{
		return strToArray(str,0);
	}
	
	private char[] strToArray(String str,int flag)
	{
		if (flag==0)	str=StrOfNumFixed(str);
		
		return str.toCharArray();
		
	}
	
	private String arrayToStr(char[] c)
	{
		return new String(c);
	}
	
	/**
	 * "6532" is the largest pattern under the per-level caps, so the walk stops there.
	 */
	private Boolean NumerationHighest(String s,String t)
	{
		if (s.equals(t)&&s.equals("6532"))
				return true;
			return false;
	}
	
	// Walks through all enumeration level patterns and returns the 4-digit index of the beginning/ending pair, or "?"
	private String Enumeration(String beginning,String ending)
	{
		int i,j,k,leftloop,x,start,stop;
		char[] org=new char[4];
		char[] leftbuffer=new char[4];
		char[] rightnext=new char[4];
		char[] templeft=new char[4];
		char[] tempright=new char[4]; 
		Boolean going,finished;
		String left="",right="",desc="";
		start=0;stop=0;leftloop=0;x=0;going=false;finished=false;
		// The beginning pattern starts at "1000", and x counts every pair that is checked.
		// Example: ("1000","0000") gives "0001", ("1000","1000") gives "0002" and ("1000","2000")
		// gives "0003".
		left="1000"; templeft=strToArray(left);
		do
		{
			right="0000";tempright=strToArray(right);
			left=arrayToStr(templeft); 
			if  ((left.equals(beginning)) && (right.equals(ending)))
			{
				desc=StrOfNumFixed(x+1);
				return desc;
			}
	
			x++;
			for  (i=0;i<4;i++) {
				rightnext[i]=tempright[i];
				org[i]=rightnext[i];
			}
			stop=3;
			// Finds the last non-zero level of the beginning; templeft always has a non-zero first
			// digit, so the scan stops.
			for  (;;)
			{
				if  (templeft[stop]!='0') break;
				stop--;
			}
			start = stop;
			// Generates ending patterns that change levels from stop back toward start, each digit
			// staying within its cap and within one of the beginning's digit.
			while (start>=0&&!finished) {
				for  (i=start;i<=stop;i++) {
					org[i]=templeft[i];
					tempright[i]=templeft[i];
				}
				going=false;
				for (i=start;i<=stop;i++) {
					if  (!Numeration2High((char)(tempright[i]+1),i))
					{
						going=true;
					}			
				}

				while (going) {
					for  (i=start;i<=stop;i++) {
						rightnext[i]=tempright[i];
					}
		
					rightnext[stop]=(char)(tempright[stop]+1);

					for  (i=stop;i>start;i--)
					{
						if  ( Numeration2High(rightnext[i],i) || rightnext[i]>org[i]+1 )
						{
							rightnext[i]=org[i];
							rightnext[i-1]=(char)(tempright[i-1]+1); 
						}
		
					}
		
					left=arrayToStr(templeft);

					right=arrayToStr(tempright);

					if  ((left.equals(beginning))&&(right.equals(ending)))
					{
						desc=StrOfNumFixed(x+1);
						return desc;
					}
		
					finished=NumerationHighest(left,right);

					if  (finished) return "?";
					x++;
					for  (i=0;i<4;i++) tempright[i]=rightnext[i];
					going=false;
					for  (i=start;i<=stop;i++) {
						if  (org[i]==tempright[i] && !Numeration2High((char)(tempright[i]+1),i))
						{
							going=true;break;
						}
					}


				}

				if  (!finished) {
					left=arrayToStr(templeft);
					right=arrayToStr(tempright);
					if  ((left.equals(beginning))&&  (right.equals(ending)))
					{
						desc=StrOfNumFixed(x+1);
						return desc;
					}
		
					x++;

					finished=NumerationHighest(left,right);

					if  (finished) return "?";

					for (i=0;i<4;i++) tempright[i]=rightnext[i];
					start--;			
				}
			}

		    // Gives up after 306 beginning patterns.
		    if  (leftloop>305||finished) return "?";
			for (i=0;i<4;i++) leftbuffer[i]=templeft[i];
		
			// Adds a level while one of the first three is empty (1000, 1100, 1110, 1111); after
			// that, raises the last digit and carries under the caps (1113 becomes 1120).
			j=0;k=3;
			for ( ;j< 3;j++)
				if  (leftbuffer[j]=='0'&&k==3)
					k = j;
			if  (k<3) templeft[k]='1';
			else	{
				templeft[3]=(char)(leftbuffer[3]+1);
				if  (Numeration2High(templeft[3],3))
				{
					templeft[3]='0';
					templeft[2]=(char)(leftbuffer[2]+1);
					if  (Numeration2High(templeft[2],2))
					{
						templeft[2]='0';
						templeft[1]=(char)(leftbuffer[1]+1);
						if  (Numeration2High(templeft[1],1))
						{
							templeft[1]='0';
							templeft[0]=(char)(leftbuffer[0]+1);
						}
					}
				}
			}
			
			leftloop++;
		}
		while  (true);
	}

	
	public String[] doCalc (String ISBN,String Choronology,String sEnumeration,String Suppindex)
	{
		// Uses standard version "1".
		return doCalc( ISBN, Choronology, sEnumeration, Suppindex,"1");
	}
	
	public String[] doCalc (String ISBN,String Choronology,String sEnumeration,String Suppindex,String StandardVersion){

		String s="",t="";

		String checkCharacter="";
		if (Valid_ISSN(ISBN).equals("?")) {
			s="Please input 7 digits!";
			t=s;
		}
		else if (!StandardVersion.equals ("1") && !StandardVersion.equals ("2")) {
			s="The Standard Version Number should be 1 or 2!";
			t=s;
		}
		else {
			// s starts as the eight-character ISSN and t as "nnnn-nnnn".
			s = s+Valid_ISSN(ISBN);
			t=s.substring(0,4);
			t=t+'-';
			t=t+s.substring(4, 4+4);
			// Must run before Chronology, which reads first, second and item_code.
			if (!ValidChronology(Choronology)) {
				s="Please according to inputing format!";
			    t=s;
			}
			else {
			   t=t+"(";
			   t=t+Choronology;
			   t=t+")";
			   if (!ValidEnumeration(sEnumeration)) {
				    s="The Enumeration you input is wrong !";
					t=s;
				}
			   else {
			      t=t+sEnumeration;
			      // Needs enumer from ValidEnumeration, so the two validations must both come
			      // first.
			      s=s+Chronology(first,second,enumer);
			      s=s+item_code;
			
			      int x=0;
			      if (enumer) {
			     
			          x=0;
			          // Scales first2 to four digits and shifts second2 the same amount to keep
			          // levels aligned: 21 and 1 become 2100 and 100.
			          while  (first2<1000) {
			            first2*=10;
			            x++;
			          }
			     
			          while  (x>0) {
			        	  second2*=10;
			        	  x--;
			        	  };
			          // Appends a four-digit pattern index, or "?" when no match is found.
			          s=s+Enumeration(StrOfNumFixed(first2),StrOfNumFixed(second2));
			          s=s+enumeration;
			      }
			      int result=SuppIndex(Suppindex);
			      if  (result==-1) {
			        s="Please input * or +,then 1-3 digits.";
					t=s;
				}
			      else {
			           t=t+Suppindex;
			           s=s+result;
			          String tempSuppIndex="";
			          // Digits follow only when the sign has digits after it; 0, 1 and 5 mean
			          // none.
			          if  (result!=0&&result!=1&&result!=5) {
			               tempSuppIndex=RemoveThisChar( RemoveThisChar(Suppindex,"+"),"*");
			               s=s+tempSuppIndex;
			          }
			          t=t+";";
			          t=t+StandardVersion;
			          t=t+"-";
			          s=s+StandardVersion;
			          // Padding is checked after the version, so the version digit is part of the
			          // trailing run.
			          if  (NeedAPad(s)) s=s+'0';
			          // The check is computed over t, punctuation included, and is added to t but
			          // not to s.
			          checkCharacter=SISAC_Check(t)+"";
			          t=t+SISAC_Check(t);
			          
			      }
			   }
			}
		}
		// Holds the digit string, the display string and the check character; the last one is
		// empty when any step fails.
		String[] outArray = new String[3];
		
		outArray[0]=s;
		outArray[1]=t;
		outArray[2]=checkCharacter;

		return outArray;
		
	}
		
	
	}
