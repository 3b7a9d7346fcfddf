/*
 * An unchecked exception with no extra state; its four constructors pass a message, a cause, both
 * or neither straight to RuntimeException.
 */
package websocket.errors;

public class ProcessingException extends RuntimeException
{
    private static final long serialVersionUID = -6468967874576651628L;

    public ProcessingException()
    {
        super();
    }

    public ProcessingException( String s )
    {
        super( s );
    }

    public ProcessingException( Throwable e )
    {
        super( e );
    }

    public ProcessingException( String s, Throwable e )
    {
        super( s, e );
    }

}
