/*
 * A CloseCodeException for frame protocol errors whose four constructors all fix the close code at
 * 1002, so callers supply only a message and a cause.
 */
package websocket.errors;

public class FrameProtocolException extends CloseCodeException
{
    private static final long serialVersionUID = -9016496369828887591L;

    public FrameProtocolException()
    {
        super( 1002 );
    }

    public FrameProtocolException( String s )
    {
        super( 1002, s );
    }

    public FrameProtocolException( Throwable e )
    {
        super( 1002, e );
    }

    public FrameProtocolException( String s, Throwable e )
    {
        super( 1002, s, e );
    }

}
