/*
 * Mutable holder for a file path plus a main and an add-on text key, all null unless given. Each
 * shorter constructor chains to the next longer one, passing null for the omitted values. The
 * three-argument constructor stores them, and setters can replace any of them later.
 */
package com.bc.framework.transfer;

public class ParseBag
{
	private String path;
	private String mainTextKey;
	private String addonTextKey;

	public ParseBag()
	{
		this(null);
	}

	public ParseBag(String path0)
	{
		this(path0, null);
	}

	public ParseBag(String path0, String mainTextKey0)
	{
		this(path0, mainTextKey0, null);
	}

	/**
	 * The fields are first reset to null and then overwritten, so the end state is exactly the
	 * arguments, nulls included.
	 */
	public ParseBag(String path0, String mainTextKey0, String addonTextKey0)
	{
		path = null;
		mainTextKey = null;
		addonTextKey = null;
		path = path0;
		mainTextKey = mainTextKey0;
		addonTextKey = addonTextKey0;
	}

	public String getAddonTextKey()
	{
		return addonTextKey;
	}

	public void setAddonTextKey(String addonTextKey)
	{
		this.addonTextKey = addonTextKey;
	}

	public String getMainTextKey()
	{
		return mainTextKey;
	}

	public void setMainTextKey(String mainTextKey)
	{
		this.mainTextKey = mainTextKey;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}
}
