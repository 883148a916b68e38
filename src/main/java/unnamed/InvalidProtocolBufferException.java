package unnamed;

import java.io.IOException;

/* Reading a message failed; unfinishedMessage holds what it had read until then. */
public class InvalidProtocolBufferException extends IOException {
    public MessageLite unfinishedMessage;

    public InvalidProtocolBufferException(IOException iOException, MessageLite messageLite) {
        super(iOException.getMessage(), iOException);
        this.unfinishedMessage = messageLite;
    }
}
