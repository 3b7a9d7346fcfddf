/*
 * Handshake-side counterpart of FrameProtocolException that uses the same close code 1002; every
 * constructor fixes it and forwards only the message or the cause.
 */
package websocket.errors;

public class HandshakeProtocolException extends CloseCodeException
{
    private static final long serialVersionUID = -1426533877490484964L;

    public HandshakeProtocolException()
    {
        super( 1002 );
    }

    public HandshakeProtocolException(String s, Throwable e)
    {
        super( 1002,s, e );
    }

    public HandshakeProtocolException(String s)
    {
        super( 1002, s );
    }

    public HandshakeProtocolException(Throwable e)
    {
        super( 1002, e );
    }

}
