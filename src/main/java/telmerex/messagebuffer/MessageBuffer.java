/*
 * Keeps a local count of messages handed to an SdkCore and runs every SDK call under one lock.
 * enqueue builds a CardSettings from the message fields, passes it to the core and increments
 * pendingCount. acknowledge subtracts the count the core reports, and refreshCount replaces the
 * tally with a value read from the core. Every SdkCoreException is rethrown as a BufferException
 * carrying its status info.
 */
package telmerex.messagebuffer;

import com.telmerex.mobile.sdk.runtime.CoreErrorCode;
import com.telmerex.mobile.sdk.runtime.SdkCore;
import com.telmerex.mobile.sdk.runtime.SdkCoreException;
import com.telmerex.mobile.sdk.runtime.SdkUtils;

import org.json.JSONArray;

import api.ApiInterface;

import messages.CardSettings;
import messages.MessageId;
import messages.SessionId;
import messages.TransportType;

import errors.SdkError;

public class MessageBuffer
{
	public SdkCore sdk;
	/**
	 * Local tally, not read from the core except in refreshCount. Between refreshes it drifts by
	 * whatever enqueue adds and acknowledge removes.
	 */
	public int pendingCount;
	/**
	 * Holds the amount removed by the most recent successful acknowledge.
	 */
	public int lastCount;

	public final Object lock;


	public MessageBuffer(SdkCore sdk)
	{
		this.sdk = sdk;
		this.pendingCount = 0;
		this.lastCount = 0;

		this.lock = new Object();
	}


	public void acknowledge() throws BufferException
	{
		synchronized (lock)
		{
			try
			{
				// the count reported by the SDK is taken off the pending count
				lastCount = this.sdk.I();
				// If the SDK call throws, neither count changes.
				pendingCount -= lastCount;
			}

			catch (SdkCoreException e)
			{
				throw new BufferException(e.getStatusInfo());
			}
		}
	}

	public void enqueue(MessageId messageId, SessionId lcSessionId, TransportType transport,
						long timeStamp, String comType, ApiInterface api, byte[] message)
			throws BufferException
	{
		synchronized (lock)
		{
			try
			{
				// size() takes the same lock again, which works because Java monitors are
				// reentrant. Once the tally reaches 50000, the message is rejected before anything
				// reaches the core.
				if (size() >= 50000)
				{
					SdkError sdkError = SdkUtils.createError(CoreErrorCode.LC_MESSAGE_TO_BACKEND_QUEUE_FULL,
							"LC Message Buffer for Backend is full");
					throw new BufferException(sdkError);
				}

				CardSettings card = new CardSettings(1, 1, messageId, lcSessionId, transport,
						timeStamp, comType, api, message);
				sdk.y(card);
				// The count is raised only after the core accepts the message, so a failed
				// hand-off leaves it unchanged.
				pendingCount++;
			}

			catch (SdkCoreException e)
			{
				throw new BufferException(e.getStatusInfo());
			}
		}
	}

	public JSONArray readQueue() throws BufferException
	{
		synchronized (lock)
		{
			try
			{
				return this.sdk.V();
			}

			catch (SdkCoreException e)
			{
				throw new BufferException(e.getStatusInfo());
			}
		}
	}

	public int size()
	{
		synchronized (lock)
		{
			return pendingCount;
		}
	}

	public void refreshCount() throws BufferException
	{
		synchronized (lock)
		{
			try
			{
				// This overwrites the local tally completely and discards any drift built up by
				// enqueue and acknowledge.
				pendingCount = sdk.r();
			}
			catch (SdkCoreException e)
			{
				throw new BufferException(e.getStatusInfo());
			}
		}
	}

	public void configureBuffer() throws BufferException
	{
		synchronized (lock)
		{
			try
			{
				sdk.a(819200);
			}
			catch (SdkCoreException e)
			{
				throw new BufferException(e.getStatusInfo());
			}
		}
	}
}
