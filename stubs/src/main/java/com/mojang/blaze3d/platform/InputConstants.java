// Stand-in for Mojang's Blaze3D: the keyboard's state; there is no real keyboard, so keys are pressed here.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
    /** The GLFW key codes held down now. */
    public static final Set<Integer> KEYS_DOWN = new HashSet<>();

    public static boolean m_84830_(long window, int key) { return KEYS_DOWN.contains(key); }

    private InputConstants() {}
}
