/*
 * Input checker that rejects empty input and then asks the encoder for its strict or its normal
 * verification.
 */
package com.bc.plugins.databar;

import com.bc.framework.plugins.InputChecker;
import com.bc.framework.utilities.StringUtils;

public class MyInputChecker
	extends InputChecker
{
	private DataBarEncoder encoder ;
	

	@Override
	public boolean doVerifier()
	{
		// setEncoder() must be called before verifying non-empty input.
		if(StringUtils.isEmpty(getInputStr()))
		{
			return false ;
		}
		else
		{
			if(isRigorous())
			{
				return encoder.rigorousVerification(getInputStr());
			}
			else
			{
				return encoder.verification(getInputStr());
			}
		}
	}

	public DataBarEncoder getEncoder()
	{
		return encoder;
	}

	public void setEncoder(DataBarEncoder encoder)
	{
		this.encoder = encoder;
	}
	
	
}
