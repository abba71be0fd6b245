/*
 * Holds what CPKHelper.IPK_GenDE returns: a symmetric key together with the digital envelope
 * bytes. Both arrays are stored and returned by reference.
 */
package com.calleza.cpk;

/**
 * 对称密钥 + 数字信封
 */
public class CPKEnvelope
{
	byte[] sKey; // 对称密钥
	byte[] envelope; // 信封

	public CPKEnvelope()
	{
	}

	public CPKEnvelope(byte[] sKey, byte[] envelope)
	{
		this.sKey = sKey;
		this.envelope = envelope;
	}

	public byte[] getsKey()
	{
		return sKey;
	}

	public void setsKey(byte[] sKey)
	{
		this.sKey = sKey;
	}

	public byte[] getEnvelope()
	{
		return envelope;
	}

	public void setEnvelope(byte[] envelope)
	{
		this.envelope = envelope;
	}
}
