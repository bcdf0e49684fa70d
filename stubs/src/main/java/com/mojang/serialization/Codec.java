// Stand-in for Mojang's DataFixerUpper: a codec, here only the decoding of JSON.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public interface Codec<A> {
    A decode(JsonObject json);
}
