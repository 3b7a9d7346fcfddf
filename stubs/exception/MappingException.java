// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package exception;

import core.StatusException;
import core.StatusInfo;

/** Thrown when internal file data cannot be turned into public types. */
public class MappingException extends StatusException {

    public MappingException(StatusInfo statusInfo) {
        super(statusInfo);
    }
}
