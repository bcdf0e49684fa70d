// Stand-in for Forge 47: an event bus. register takes an object (its instance methods) or a class (its static
// methods) with @SubscribeEvent; addListener finds the event type of a method reference or lambda.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.lang.invoke.SerializedLambda;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private record Listener(Class<?> type, Object owner, Consumer<Event> handler) {}

    public interface EventListener<T> extends Consumer<T>, Serializable {}

    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != statics) continue;
            listeners.add(new Listener(method.getParameterTypes()[0], target, event -> {
                try {
                    method.invoke(statics ? null : target, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventListener<T> listener) {
        try {
            Method replace = listener.getClass().getDeclaredMethod("writeReplace");
            replace.setAccessible(true);
            String signature = ((SerializedLambda) replace.invoke(listener)).getInstantiatedMethodType();
            Class<?> type = Class.forName(signature.substring(2, signature.indexOf(';')).replace('/', '.'));
            listeners.add(new Listener(type, listener, event -> listener.accept((T) event)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot find the event type of " + listener, e);
        }
    }

    /** Whether a listener of owner's class (or registered as that class) takes this type of event. */
    public boolean listens(Class<?> owner, Class<? extends Event> type) {
        return listeners.stream().anyMatch(listener -> listener.type() == type
                && (listener.owner() == owner || listener.owner().getClass() == owner));
    }

    /** Calls every listener of the event's type in order; true when the event ends cancelled. */
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (listener.type().isInstance(event)) listener.handler().accept(event);
        }
        return event.isCanceled();
    }
}
