// Stand-in for Mojang's DataFixerUpper: builds a record codec from its fields; here a field reads JSON, and
// apply turns the fields read into the record.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.function.Function;

public final class RecordCodecBuilder<O> {
    private final Function<JsonObject, O> reader;

    public RecordCodecBuilder(Function<JsonObject, O> reader) { this.reader = reader; }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O>> builder) {
        return builder.apply(new Instance<>()).reader::apply;
    }

    public <R> RecordCodecBuilder<R> apply(Instance<R> instance, Function<O, R> constructor) {
        return new RecordCodecBuilder<>(reader.andThen(constructor));
    }

    public static final class Instance<O> {
        private Instance() {}
    }
}
