package app.core;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class ProtoSerializationRegistry {
    public final HashMap parsers;
    public final HashMap legacyParsers;
    public final HashMap serializers;
    public final HashMap legacySerializers;

    public ProtoSerializationRegistry() {
        this.serializers = new HashMap();
        this.parsers = new HashMap();
        this.legacySerializers = new HashMap();
        this.legacyParsers = new HashMap();
    }

    public ProtoSerializationRegistry(RegistryBuilder builder) {
        this.serializers = new HashMap(builder.serializers);
        this.parsers = new HashMap(builder.parsers);
        this.legacySerializers = new HashMap(builder.legacySerializers);
        this.legacyParsers = new HashMap(builder.legacyParsers);
    }

    public final void registerParser(TypedParserEntry parser) throws GeneralSecurityException {
        ParserIndex index = new ParserIndex(parser.serializationClass, parser.identifier);
        if (this.parsers.containsKey(index)) {
            ParserEntry existing = (ParserEntry)this.parsers.get(index);
            if (!existing.equals(parser) || !parser.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: ".concat(index.toString()));
            }
        } else {
            this.parsers.put(index, parser);
        }
    }

    public final void registerSerializer(TypedSerializerEntry serializer) throws GeneralSecurityException {
        SerializerIndex index = new SerializerIndex(serializer.objectClass, serializer.serializationClass);
        if (this.serializers.containsKey(index)) {
            SerializerEntry existing = (SerializerEntry)this.serializers.get(index);
            if (!existing.equals(serializer) || !serializer.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: ".concat(index.toString()));
            }
        } else {
            this.serializers.put(index, serializer);
        }
    }

    public final void registerLegacyParser(TypedLegacyParserEntry parser) throws GeneralSecurityException {
        ParserIndex index = new ParserIndex(parser.serializationClass, parser.identifier);
        if (this.legacyParsers.containsKey(index)) {
            LegacyParserEntry existing = (LegacyParserEntry)this.legacyParsers.get(index);
            if (!existing.equals(parser) || !parser.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: ".concat(index.toString()));
            }
        } else {
            this.legacyParsers.put(index, parser);
        }
    }

    public final void registerLegacySerializer(TypedLegacySerializerEntry serializer) throws GeneralSecurityException {
        SerializerIndex index = new SerializerIndex(serializer.objectClass, serializer.serializationClass);
        if (this.legacySerializers.containsKey(index)) {
            LegacySerializerEntry existing = (LegacySerializerEntry)this.legacySerializers.get(index);
            if (!existing.equals(serializer) || !serializer.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: ".concat(index.toString()));
            }
        } else {
            this.legacySerializers.put(index, serializer);
        }
    }
}
