/*
 * Turns a right-click on a workstation block item in the player's own inventory screen into an
 * OpenWorkstationPacket sent to the server, then cancels the click. The packet carries the slot's
 * container index and the open menu's f_38840_ value, and an optional Control requirement from
 * REQUIRE_CONTROL gates the whole path.
 */
package dev.lanmedex.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.lanmedex.LanmeDex;
import dev.lanmedex.config.ServerConfig;
import dev.lanmedex.network.ModNetwork;
import dev.lanmedex.network.OpenWorkstationPacket;
import dev.lanmedex.workstation.SupportedWorkstations;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Detects right-clicks on workstation items in the player's own survival or creative inventory and
 * asks the server to open them. When {@code REQUIRE_CONTROL} is set, Control must be held as well.
 */
@Mod.EventBusSubscriber(modid = LanmeDex.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientInventoryEvents {

    @SubscribeEvent
    public static void onMousePressed(InputEvent.MouseButton.Pre event) {
        // Only the press of the right button is acted on; release and repeat actions fall through
        // untouched.
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_RIGHT || event.getAction() != GLFW.GLFW_PRESS) return;
        Minecraft minecraft = Minecraft.m_91087_();
        // Only the player's own inventory screens are handled.
        if (!(minecraft.f_91080_ instanceof InventoryScreen) && !(minecraft.f_91080_ instanceof CreativeModeInventoryScreen)) return;
        // The first check limits handling to the two inventory screens; this one binds the screen
        // as a container screen and also requires f_91074_ to be present.
        if (!(minecraft.f_91080_ instanceof AbstractContainerScreen<?> screen)
                || minecraft.f_91074_ == null) return;

        if (ServerConfig.REQUIRE_CONTROL.get() && !controlDown(event, minecraft)) return;

        Slot slot = screen.getSlotUnderMouse();
        // The slot must be non-empty and belong to the player's own inventory container, so other
        // slots shown on the screen are ignored.
        if (slot == null || !slot.m_6657_() || slot.f_40218_ != minecraft.f_91074_.m_150109_()) return;
        if (!(slot.m_7993_().m_41720_() instanceof BlockItem blockItem)
                || SupportedWorkstations.vanillaKind(blockItem.m_40614_()) == null) return;
        ModNetwork.CHANNEL.sendToServer(new OpenWorkstationPacket(slot.m_150661_(), minecraft.f_91074_.f_36096_.f_38840_));
        // Cancelling the Pre event keeps the screen from also treating the press as an ordinary
        // slot click.
        event.setCanceled(true);
    }

    private static boolean controlDown(InputEvent.MouseButton.Pre event, Minecraft minecraft) {
        // Control counts as held if the click's modifier bits include it or if either Control key
        // reads as down on the window, so a missing modifier flag alone does not block the open.
        return (event.getModifiers() & GLFW.GLFW_MOD_CONTROL) != 0 || InputConstants.m_84830_(
                minecraft.m_91268_().m_85439_(), GLFW.GLFW_KEY_LEFT_CONTROL)
                || InputConstants.m_84830_(minecraft.m_91268_().m_85439_(), GLFW.GLFW_KEY_RIGHT_CONTROL);
    }

    private ClientInventoryEvents() {
    }
}
