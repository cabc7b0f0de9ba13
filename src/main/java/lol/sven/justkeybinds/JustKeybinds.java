/*
 * Mod entry point: the constructor runs CommonClass.init at once and registers a client-setup
 * listener that queues CommonClass.clientReady as the setup event's deferred work.
 */
package lol.sven.justkeybinds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@Mod(Constants.MOD_ID)
public class JustKeybinds {

    public JustKeybinds(IEventBus eventBus) {
        CommonClass.init();
        eventBus.addListener(this::onClientSetup);
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(CommonClass::clientReady);
    }
}
