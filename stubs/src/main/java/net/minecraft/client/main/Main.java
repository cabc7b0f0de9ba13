// Plain stand-in of the game's main loop: constructs the mods, posts client setup, shows the title
// screen, then reads console commands (click, type, esc, bind, quit) and prints the screen.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

public class Main {
    public static void main(Path gameDir, List<String> modClasses) throws Exception {
        Minecraft minecraft = new Minecraft(gameDir);
        List<IEventBus> buses = new ArrayList<>();
        for (String modClass : modClasses) {
            IEventBus bus = BusBuilder.builder().build();
            Class.forName(modClass, true, Main.class.getClassLoader()).getConstructor(IEventBus.class).newInstance(bus);
            buses.add(bus);
        }
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        buses.forEach(bus -> bus.post(setup));
        setup.runWork();

        minecraft.setScreenAndShow(null);
        print(minecraft.gui.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                run(minecraft, line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            print(minecraft.gui.screen());
        }
    }

    private static void run(Minecraft minecraft, String line) {
        Screen screen = minecraft.gui.screen();
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        List<AbstractWidget> widgets = widgets(screen);
        switch (words[0]) {
            case "click" -> {
                AbstractWidget widget = arg.matches("\\d+") ? widgets.get(Integer.parseInt(arg) - 1)
                    : widgets.stream().filter(w -> label(w).equals(arg)).findFirst().orElseThrow();
                if (widget instanceof Button button) {
                    button.onPress();
                }
            }
            case "type" -> {
                EditBox box = (EditBox) widgets.stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow();
                box.setValue(box.getValue() + arg);
            }
            case "esc" -> {
                if (screen.shouldCloseOnEsc()) {
                    screen.onClose();
                }
            }
            case "bind" -> {
                if (!(screen instanceof KeyBindsScreen)) {
                    throw new IllegalStateException("bind works on the Key Binds screen");
                }
                String[] parts = arg.split(" ");
                for (KeyMapping mapping : minecraft.options.keyMappings) {
                    if (mapping.getName().equals(parts[0])) {
                        mapping.setKey(InputConstants.getKey(parts[1]));
                        KeyMapping.resetMapping();
                    }
                }
            }
            default -> throw new IllegalArgumentException("unknown command: " + line);
        }
    }

    private static List<AbstractWidget> widgets(Screen screen) {
        List<AbstractWidget> widgets = new ArrayList<>();
        for (AbstractWidget widget : screen.children()) {
            if (widget instanceof OptionsList list) {
                widgets.addAll(list.children);
            } else {
                widgets.add(widget);
            }
        }
        return widgets;
    }

    private static String label(AbstractWidget widget) {
        return widget instanceof EditBox box ? "edit: " + box.getValue() : widget.getMessage().getString();
    }

    private static void print(Screen screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        graphics.texts.forEach(System.out::println);
        List<AbstractWidget> widgets = widgets(screen);
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget widget = widgets.get(i);
            System.out.println("[" + (i + 1) + "] " + label(widget) + (widget.active ? "" : " (inactive)"));
        }
        System.out.flush();
    }
}
