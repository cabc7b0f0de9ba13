// Plain stand-in of the game's font; the stand-in draws no glyphs.
package net.minecraft.client.gui;

public class Font {
}
