/*
 * A checked exception that carries an integer close code alongside the usual message and cause.
 * Each constructor mirrors one of Exception's and stores the code, which getCloseCode returns.
 */
package websocket.errors;

public class CloseCodeException extends Exception
{
    private static final long serialVersionUID = 3731842424390998726L;
    /**
     * Set only by the constructors; no setter exists.
     */
    private int closecode;

    public CloseCodeException(
            int closecode )
    {
        super();
        this.closecode = closecode;
    }

    public int getCloseCode()
    {
        return closecode;
    }

    public CloseCodeException(
            int closecode, String s )
    {
        super( s );
        this.closecode = closecode;
    }

    public CloseCodeException(
            int closecode, Throwable e )
    {
        super( e );
        this.closecode = closecode;
    }

    public CloseCodeException(
            int closecode, String s, Throwable e )
    {
        super( s, e );
        this.closecode = closecode;
    }
}
