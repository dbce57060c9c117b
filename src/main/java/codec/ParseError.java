package codec;

import java.text.ParseException;

/**
 * Codec failure; each constructor hands its message or cause straight to JsonException.
 */
public final class ParseError extends JsonException {
    public ParseError(Exception e) {
        super(e);
    }

    public ParseError(String msg) {
        super(msg);
    }

    public ParseError(String message, ParseException e) {
        super(message, e);
    }
}
