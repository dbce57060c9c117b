package app.core;

public final class TimestampedMessage extends LiteMessage implements LiteMessageContract {
    private static final TimestampedMessage DEFAULT_INSTANCE;
    private int flags_;
    private int version_;
    private long timestampMicros_ = -1L;

    static {
        TimestampedMessage timestampedMessage = new TimestampedMessage();
        DEFAULT_INSTANCE = timestampedMessage;
        LiteMessage.registerDefaultInstance(TimestampedMessage.class, timestampedMessage);
    }

    @Override
    public final Object dynamicMethod(int flags, LiteMessage arg) {
        switch ((flags - 1)) {
            default: {
                return null;
            }
            case 3: {
                return new TimestampedMessage();
            }
            case 2: {
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifier.INSTANCE, ""});
            }
            case 4: {
                return new TimestampedMessageBuilder();
            }
            case 0: {
                return Byte.valueOf((byte) 1);
            }
            case 5: 
        }
        return DEFAULT_INSTANCE;
    }

    public static TimestampedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
