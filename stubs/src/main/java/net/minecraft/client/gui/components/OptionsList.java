// Plain stand-in of the game's options list: rows of widgets shown on an options screen.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class OptionsList extends AbstractWidget {
    public final List<AbstractWidget> children = new ArrayList<>();

    public OptionsList() {
        super(Component.literal(""));
    }

    public void addSmall(AbstractWidget left, AbstractWidget right) {
        children.add(left);
        if (right != null) {
            children.add(right);
        }
    }
}
