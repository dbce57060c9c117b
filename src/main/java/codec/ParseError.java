/*
 * Unchecked parse failure extending Gson's JsonParseException, built from a cause, from a message,
 * or from a message plus a java.text.ParseException.
 */
package codec;

import com.google.gson.JsonParseException;

import java.text.ParseException;

public final class ParseError extends JsonParseException {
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
