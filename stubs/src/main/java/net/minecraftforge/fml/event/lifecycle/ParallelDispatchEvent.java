// Stand-in for FML's ParallelDispatchEvent: the real one cannot be had here.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> queue = new ArrayList<>();
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queue.add(() -> { work.run(); done.complete(null); });
        return done;
    }
    /**
     * runQueued has no Forge counterpart; queued work runs only when it is called.
     */
    public void runQueued() { queue.forEach(Runnable::run); queue.clear(); }
}
