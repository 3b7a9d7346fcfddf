/*
 * Declares the operations of a session channel: sending commands and messages, disconnecting,
 * switching secure mode, supplying trusted certificates, managing the session id, removing keys,
 * cancelling requests, and registering a listener and a callback. Every operation reports failure
 * through SessionException, except setListener and getSessionId, which declare no checked
 * exception. The message overload with tenant id also takes a MessageTransport, Capabilities and a
 * MessageMonitor.
 */
package sdk.session;

import java.security.cert.Certificate;

import core.Capabilities;

import transport.MessageTransport;

import device.DeviceInfo;

import monitor.MessageMonitor;

public interface SecureChannel {
	public void sendCommand(String request) throws SessionException;

	public void disconnect() throws SessionException;

	public void setSecure(boolean enable) throws SessionException;

	public void setTrustedCertificates(boolean shouldOverride, Certificate[] certs) throws SessionException;

	public void setSessionId(String sesId) throws SessionException;

	public void sendMessage(long tenantId, String uid, MessageTransport method, String quote,
			Capabilities msgCapabilities, MessageMonitor monitor) throws SessionException;

	public void sendMessage(String cmd) throws SessionException;

	public void removeKey(String key) throws SessionException;

	public void setListener(com.telmerex.mobile.sdk.r.b_2 monitor);
	public void cancelRequest(String cmd) throws SessionException;
	public String getSessionId();

	public void setCallback(DeviceInfo res) throws SessionException;
	
}
