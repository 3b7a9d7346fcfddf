/*
 * Exception that carries an SdkError, thrown by MessageBuffer when an SdkCore call fails.
 */
package telmerex.messagebuffer;

import com.telmerex.mobile.sdk.runtime.e_2;

import errors.SdkError;

public class BufferException extends e_2
{
	public BufferException(SdkError sdkError)
	{
		super(sdkError);
	}

	@Override
	public SdkError a()
	{
		return super.a();
	}
}
