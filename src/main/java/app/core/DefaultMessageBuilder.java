package app.core;

/**
 * Builder for {@link DefaultExtensionSchemaFull} messages.
 */
public final class DefaultMessageBuilder extends MessageBuilder implements LiteMessageContract {
	public DefaultMessageBuilder() {
		super(DefaultExtensionSchemaFull.getDefaultInstance());
	}

	public DefaultMessageBuilder(int ignored) {
		super(DefaultExtensionSchemaFull.getDefaultInstance());
	}

}
