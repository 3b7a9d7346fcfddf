/*
 * An unchecked exception carrying one size, read by getPreferedSize; the no-argument form stores
 * 0, and neither form takes a message.
 */
package websocket.errors;

public class PreferredSizeException extends RuntimeException
{
    private static final long serialVersionUID = 7906596804233893092L;
    private int newsize;

    public PreferredSizeException(
            int newsize )
    {
        super();
        this.newsize = newsize;
    }

    public int getPreferedSize()
    {
        return newsize;
    }

    public PreferredSizeException()
    {
        super();
        this.newsize = 0;
    }

}
