// Stand-in for the Forge event bus: the real one cannot be had here.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.IModBusEvent;

public final class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {}
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final boolean modBus;

    public EventBus(boolean modBus) { this.modBus = modBus; }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalArgumentException("Event type of the listener must be explicit");
        add(type, e -> listener.accept((T) e));
    }

    public void register(Object target) {
        Class<?> type = target instanceof Class<?> c ? c : target.getClass();
        for (Method m : type.getMethods())
            if (m.isAnnotationPresent(SubscribeEvent.class)) {
                if (Modifier.isStatic(m.getModifiers()) != (target instanceof Class) || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
                Object self = target instanceof Class ? null : target;
                add(m.getParameterTypes()[0], e -> invoke(m, self, e));
            }
    }

    private static void invoke(Method m, Object self, Event e) {
        try {
            m.invoke(self, e);
        } catch (InvocationTargetException x) {
            if (x.getCause() instanceof RuntimeException r) throw r;
            if (x.getCause() instanceof Error r) throw r;
            throw new RuntimeException(x.getCause());
        } catch (IllegalAccessException x) {
            throw new IllegalStateException(x);
        }
    }

    private void add(Class<?> type, Consumer<Event> call) {
        if (modBus && !IModBusEvent.class.isAssignableFrom(type)) throw new IllegalArgumentException(type.getName() + " is not a mod bus event");
        listeners.add(new Listener(type, call));
    }

    public boolean post(Event event) {
        // Listeners run in registration order with no priorities, and none runs once the event is
        // canceled, unlike Forge, where priorities set the order and receiveCanceled listeners
        // still run.
        for (Listener l : listeners) if (l.type.isInstance(event) && !event.isCanceled()) l.call.accept(event);
        return event.isCanceled();
    }
}
