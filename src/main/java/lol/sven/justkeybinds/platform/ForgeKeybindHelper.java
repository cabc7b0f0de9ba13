/*
 * Exposes the game's key mappings to the IKeybindHelper service by walking the KeyMapping
 * collection in f_92059_ of Minecraft.m_91087_().f_91066_ on every call. The two read methods copy
 * each mapping into a new KeybindInfo snapshot. A mapping is identified by its m_90860_() and
 * m_90858_() values, compared with equals against the name and category arguments. The two write
 * methods pass a key to m_92159_, then call KeyMapping.m_90854_() and m_92169_() in that order.
 */
package lol.sven.justkeybinds.platform;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import lol.sven.justkeybinds.platform.services.IKeybindHelper;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ForgeKeybindHelper implements IKeybindHelper {

    @Override
    public List<KeybindInfo> getKeybinds() {
        // A fresh list is built on each call in the collection's iteration order, so it is empty
        // when there are no mappings.
        List<KeybindInfo> keybinds = new ArrayList<>();
        for (KeyMapping keyMapping : Minecraft.m_91087_().f_91066_.f_92059_) {
            keybinds.add(new KeybindInfo(
                    keyMapping.m_90860_(),
                    keyMapping.m_90858_(),
                    keyMapping.m_90865_(),
                    keyMapping.m_90861_().m_84874_(),
                    Component.m_237115_(keyMapping.m_90860_()).getString(),
                    keyMapping.m_90863_().getString(),
                    keyMapping.m_90862_(),
                    keyMapping.m_90864_()));
        }
        return keybinds;
    }

    @Override
    public KeybindInfo getKeybind(String name, String category) {
        for (KeyMapping keyMapping : Minecraft.m_91087_().f_91066_.f_92059_) {
            // Only the first mapping matching both values is returned; any later duplicate is
            // ignored.
            if (keyMapping.m_90860_().equals(name) && keyMapping.m_90858_().equals(category))
                return new KeybindInfo(
                        keyMapping.m_90860_(),
                        keyMapping.m_90858_(),
                        keyMapping.m_90865_(),
                        keyMapping.m_90861_().m_84874_(),
                        Component.m_237115_(keyMapping.m_90860_()).getString(),
                        keyMapping.m_90863_().getString(),
                        keyMapping.m_90862_(),
                        keyMapping.m_90864_());
        }
        // Null means no mapping matched the name and category pair, so callers must check for it.
        return null;
    }

    @Override
    public void setKeybind(String name, String key, String category) {
        // The key string is parsed before the search, so parsing happens even when no mapping
        // matches.
        InputConstants.Key keyBinding = InputConstants.m_84851_(key);
        for (KeyMapping keyMapping : Minecraft.m_91087_().f_91066_.f_92059_) {
            if (keyMapping.m_90860_().equals(name) && keyMapping.m_90858_().equals(category)) {
                Minecraft.m_91087_().f_91066_.m_92159_(keyMapping, keyBinding);
                KeyMapping.m_90854_();
                Minecraft.m_91087_().f_91066_.m_92169_();
                // Returning here updates only the first match.
                return;
            }
        }
    }

    @Override
    public void resetKeybind(String name, String category) {
        for (KeyMapping keyMapping : Minecraft.m_91087_().f_91066_.f_92059_) {
            // Unlike setKeybind, there is no early return, so every matching mapping is reset and
            // the two follow-up calls run once per match.
            if (keyMapping.m_90860_().equals(name) && keyMapping.m_90858_().equals(category)) {
                Minecraft.m_91087_().f_91066_.m_92159_(keyMapping, keyMapping.m_90861_());
                KeyMapping.m_90854_();
                Minecraft.m_91087_().f_91066_.m_92169_();
            }
        }
    }
}
