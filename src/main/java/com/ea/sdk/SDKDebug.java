package com.ea.sdk;

/**
 * Debug levels of the SDK, as SDKConfig.getDebugLevel names them. SDKUtils.log takes one as
 * its level (errors 4 .. info 1).
 */
public interface SDKDebug
{
	public static final int DEBUG_INFO		= 1;
	public static final int DEBUG_COMMENTS	= 2;
	public static final int DEBUG_WARNING	= 3;
	public static final int DEBUG_ERROR		= 4;
}
