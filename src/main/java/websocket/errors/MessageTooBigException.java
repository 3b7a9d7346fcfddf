/*
 * A CloseCodeException fixed at close code 1009, built with or without a message.
 */
package websocket.errors;

public class MessageTooBigException extends CloseCodeException
{
    private static final long serialVersionUID = 6908339749836826785L;

    public MessageTooBigException()
    {
        super( 1009 );
    }

    public MessageTooBigException(String s)
    {
        super( 1009, s );
    }

}
