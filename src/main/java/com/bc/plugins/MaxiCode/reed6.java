/*
 * Computes check symbols over a field of 64 elements, using the gflog and gfi tables for
 * multiplication. calcRS picks a coefficient table by check-symbol count, clears the check region
 * and runs each data symbol through a shift-register loop.
 */
package com.bc.plugins.MaxiCode;

public class reed6 
{
			
	static final short gfi[]= new short[]{
		1,2,4,8,16, 32,3,6,12,24, 48,35,5,10,20,
		40,19,38,15,30, 60,59,53,41,17, 34,7,14,28,56,
		51,37,9,18,36, 11,22,44,27,54, 47,29,58,55,45,
		25,50,39,13,26, 52,43,21,42,23, 46,31,62,63,61,
		57,49,33,0
	};				
	static final short gflog[] = new short[]{0,0,1,6,2,12,
			7,26,3,32,13,35,8,48,
			27,18,4,24,33,16,14, 52,36,54,
			9,45,49,38,28,41,19,56,
			5,62,25,11,34,31,17,47,
			15,23,53,51,37,44,55,40,
			10,61,46,30,50,22,39,43,
			29,60,42,21,20,59, 57,58}; //0-63					
				
	public int N=63;//0x3f
	static int K=0;				
	static int	p[]=null;
	static final int p10[] = new int[]{ 0x1f,0x1c,0x27,0x2a,0x39,0x02,0x03,0x31,0x2c,0x2e };
	static final int p20[] = new int[]{ 0x17,0x2c,0x0b,0x21,0x1b,0x08,0x16,0x25,0x39,0x24,0x0f,0x30,0x16,0x11,0x26,0x21,0x1f,0x13,0x17,0x3b};
	static final int p28[] = new int[]{ 0x16,0x2d,0x35,0x0a,0x29,0x37,0x23,0x0a,0x16,0x1d,0x17,0x0d,0x3d,0x2d,0x22,0x37,0x28,0x25,0x2e,0x31,0x22,0x29,0x09,0x2b,0x07,0x14,0x0b,0x1c };
	
	/**
	 * Adds the two logs and wraps at N, so logs summing to 70 wrap to 7 before the gfi lookup.
	 * Zero has no log, so a zero operand returns 0 directly.
	 */
	private int mult(int num1, int num2)
	{
		int sum_log=0;
		if( (num1==0) || (num2==0) )
			return 0;
		sum_log = gflog[num1]+gflog[num2];
		if( sum_log >= N )
			sum_log -= N;
		return gfi[sum_log];
	}		
	/**
	 * Writes numCheck check symbols into data[k] to data[k+numCheck-1]. Each pass shifts the check
	 * region down one place and adds feedback t times each coefficient. The inner loop reads
	 * data[k+numCheck], so the array needs at least k+numCheck+1 entries.
	 */
	public void calcRS(int[] data, int k, int numCheck)
	{
		setpolynomial(numCheck);
		int i,j;
		for( i=k; i<k+numCheck; i++ )
			data[i]=0;
		for( i=0; i<k; i++ )
		{
			int t=((short)(data[k]^data[i]));
			for( j=0; j<numCheck; j++ )
				data[k+j] = ( (short)(data[k+j+1] ^ mult(t,p[j])));
			data[k+numCheck-1] = mult(t,p[numCheck-1]);
		}
		
	}
	/**
	 * Counts other than 20 and 28 get the ten-entry table; p is static, so all instances share the
	 * latest choice.
	 */
	public void setpolynomial(int numCheck)
	{
		p = p10;
		if(numCheck == 10)
			p = p10;
		if(numCheck == 20)
			p = p20;
		if(numCheck == 28)
			p = p28;
	}
}
