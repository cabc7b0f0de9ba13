/*
 * Shows a prompt naming the current profile with three choices: apply the profile's bindings, save
 * the current bindings into it, or save them as a new named profile. Each choice calls
 * ProfileManager and then returns to the screen that opened this one. The third button is enabled
 * only while the name box holds non-blank text.
 */
package lol.sven.justkeybinds.screen;

import lol.sven.justkeybinds.ProfileManager;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ApplyProfilePromptScreen extends Screen {
    private final Screen parent;
    private EditBox newProfileNameBox;
    private Button saveNewProfileButton;

    public ApplyProfilePromptScreen(Screen parent) {
        super(Component.translatable("justkeybinds.keybind_profile"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Rows sit at startY, +25, +60 and +85, so the name box gets a 35 pixel gap after the
        // second button; every control is 200 wide and centred.
        int centerX = this.width / 2;
        int startY = this.height / 2 - 20;

        this.addRenderableWidget(Button.builder(
                        Component.translatable("justkeybinds.keybind_profile.apply_profile"),
                        btn -> {
                            ProfileManager.applyKeybinds();
                            // The profile action has already run even if there is no client to
                            // navigate with.
                            if (this.minecraft != null)
                                this.minecraft.setScreenAndShow(this.parent);
                        })
                .bounds(centerX - 100, startY, 200, 20)
                .build());

        this.addRenderableWidget(Button.builder(
                        Component.translatable("justkeybinds.keybind_profile.save_in_current_profile"),
                        btn -> {
                            ProfileManager.saveKeybinds();
                            if (this.minecraft != null)
                                this.minecraft.setScreenAndShow(this.parent);
                        })
                .bounds(centerX - 100, startY + 25, 200, 20)
                .build());

        this.newProfileNameBox = new EditBox(
                this.font,
                centerX - 100,
                startY + 60,
                200,
                20,
                 Component.translatable("justkeybinds.keybind_profile.new_profile_name")
        );
        // Profile names are capped at 32 characters.
        this.newProfileNameBox.setMaxLength(32);
        this.newProfileNameBox.setHint(Component.translatable("justkeybinds.keybind_profile.new_profile_name_hint"));
        // The responder reads saveNewProfileButton, assigned further down; it runs only on text
        // edits, which come after init has finished assigning it.
        this.newProfileNameBox.setResponder(value -> this.saveNewProfileButton.active = !value.trim().isEmpty());
        this.addRenderableWidget(this.newProfileNameBox);

        this.saveNewProfileButton = this.addRenderableWidget(Button.builder(
                        Component.translatable("justkeybinds.keybind_profile.save_as_new_profile"),
                        btn -> {
                            // Trims and rechecks, so a whitespace-only name never creates a
                            // profile, and the trimmed form is the name saved.
                            String profileName = this.newProfileNameBox.getValue().trim();
                            if (!profileName.isEmpty()) {
                                ProfileManager.saveKeybindsAsNewProfile(profileName);
                                if (this.minecraft != null)
                                    this.minecraft.setScreenAndShow(this.parent);
                            }
                        })
                .bounds(centerX - 100, startY + 85, 200, 20)
                .build());
        // Starts disabled to match the fresh empty box, which init recreates on every call.
        this.saveNewProfileButton.active = false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // super draws the widgets first, then the heading is drawn 35 pixels above the first
        // button.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(
                this.font,
                Component.translatable("justkeybinds.keybind_profile.differences_found", Component.literal(ProfileManager.getCurrentProfileName())),
                this.width / 2,
                this.height / 2 - 55,
                0xFFFFFFFF
        );
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }
}
