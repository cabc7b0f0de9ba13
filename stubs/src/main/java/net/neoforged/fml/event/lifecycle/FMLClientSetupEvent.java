// Plain stand-in of NeoForge's client setup event, posted once on each mod's event bus.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }

    /** Runs the queued work on the calling (main) thread, as the loader does after the event. */
    public void runWork() {
        work.forEach(Runnable::run);
    }
}
