/*
 * Lists each profile ProfileManager reports as a row with a select button and a delete button,
 * plus a name box to create a profile from the current bindings and a back button. Every action
 * that changes profiles or the selection calls rebuild, which clears all widgets, reloads the
 * profile list and lays the screen out again, so no widget is patched in place. The current
 * profile is marked in its label and its delete button is disabled.
 */
package lol.sven.justkeybinds.screen;

import java.util.List;

import lol.sven.justkeybinds.ProfileManager;
import lol.sven.justkeybinds.profile.KeybindProfile;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ProfileManagerScreen extends Screen {
    private final Screen parent;
    private EditBox profileNameBox;
    private Button createButton;

    public ProfileManagerScreen(Screen parent) {
        super(Component.translatable("justkeybinds.profile_manager.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        rebuild();
    }

    private void rebuild() {
        this.clearWidgets();
        // Reloaded on every rebuild, including each init call.
        List<KeybindProfile> profiles = ProfileManager.reloadProfiles();

        int centerX = this.width / 2;
        // Rows start below the title (y=8) and subtitle (y=18); each is 24 tall, so the third
        // profile (index 2) sits at y=76.
        int top = 28;
        int rowHeight = 24;
        int listWidth = 220;
        // The list is 220 wide and centred: on a 400-wide screen listLeft is 90, the select button
        // spans 140, a 6 pixel gap follows, and the 74-wide delete button ends at 310.
        int listLeft = centerX - listWidth / 2;

        int index = 0;
        for (KeybindProfile profile : profiles) {
            int y = top + index * rowHeight;
            boolean isCurrent = ProfileManager.isCurrentProfile(profile);
            // Profiles with no metadata fall back to their directory name so every row has a
            // label.
            String displayName = profile.metadata != null ? profile.metadata.name : profile.getPath().getFileName().toString();

            this.addRenderableWidget(Button.builder(
                            isCurrent
                                    ? Component.translatable("justkeybinds.profile_manager.current_profile", Component.literal(displayName))
                                    : Component.literal(displayName),
                            btn -> {
                                // Rebuilding moves the current-profile label and the disabled
                                // delete button to the newly selected row.
                                ProfileManager.selectProfile(profile);
                                rebuild();
                            })
                    .bounds(listLeft, y, 140, 20)
                    .build());

            Button deleteButton = this.addRenderableWidget(Button.builder(
                            Component.translatable("justkeybinds.profile_manager.delete"),
                            btn -> {
                                // Only a successful delete rebuilds; on false the screen stays
                                // unchanged.
                                if (ProfileManager.deleteProfile(profile)) {
                                    rebuild();
                                }
                            })
                    .bounds(listLeft + 146, y, 74, 20)
                    .build());
            deleteButton.active = !isCurrent;

            index++;
        }

        // Name box and create button share the row at height-58, spanning the same 220 width as
        // the list: 160 box, 6 gap, 54 button.
        this.profileNameBox = new EditBox(
                this.font,
                listLeft,
                this.height - 58,
                160,
                20,
                Component.translatable("justkeybinds.profile_manager.new_profile_name")
        );
        this.profileNameBox.setMaxLength(32);
        this.profileNameBox.setHint(Component.translatable("justkeybinds.profile_manager.new_profile_name_hint"));
        this.addRenderableWidget(this.profileNameBox);

        this.createButton = this.addRenderableWidget(Button.builder(
                        Component.translatable("justkeybinds.profile_manager.create"),
                        btn -> {
                            String name = this.profileNameBox.getValue().trim();
                            // Blank or whitespace-only names are ignored, and the trimmed name is
                            // used.
                            if (name.isEmpty()) {
                                return;
                            }
                            ProfileManager.createProfileFromCurrentKeybinds(name);
                            this.profileNameBox.setValue("");
                            // rebuild replaces the box with a new empty one and lists the new
                            // profile.
                            rebuild();
                        })
                .bounds(listLeft + 166, this.height - 58, 54, 20)
                .build());
        // Disabled until the responder sees non-blank text; the responder is set only after
        // createButton exists, so it never reads a null field.
        this.createButton.active = false;

        this.profileNameBox.setResponder(value -> {
            this.createButton.active = !value.trim().isEmpty();
        });

        this.addRenderableWidget(Button.builder(
                        Component.translatable("justkeybinds.profile_manager.back"),
                        btn -> {
                            // Navigates back only when a client is attached.
                            if (this.minecraft != null) {
                                this.minecraft.setScreenAndShow(this.parent);
                            }
                        })
                .bounds(centerX - 100, this.height - 28, 200, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Title and subtitle are drawn after the widgets, above the first row at y=28.
        graphics.centeredText(this.font, this.title, this.width / 2, 8, 0xFFFFFFFF);
        graphics.centeredText(
                this.font,
                Component.translatable("justkeybinds.profile_manager.subtitle"),
                this.width / 2,
                18,
                0xFFA0A0A0
        );
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }
}
