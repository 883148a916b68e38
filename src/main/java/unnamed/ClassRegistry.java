package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/*
 * Bindings of message, enum and map types, each to the factory (or the inner binding) that
 * serves it, with an order; register keeps one binding by type.
 */
public final class ClassRegistry {
    public static final ConcurrentHashMap bindings = new ConcurrentHashMap();

    public static final class Binding {
        public final String kind;
        public final Class type;
        public final Object target;
        public final int order;

        public Binding(String str, Class cls, Object obj, int i) {
            this.kind = str;
            this.type = cls;
            this.target = obj;
            this.order = i;
        }
    }

    public static void register(Binding binding) {
        bindings.put(binding.type, binding);
    }

    public static Binding bindMessage(Class cls, Object obj) {
        return new Binding("message", cls, obj, 0);
    }

    public static Binding bindEnum(Class cls, Object obj) {
        return new Binding("enum", cls, obj, 0);
    }

    public static Binding bindMap(Class cls, Object obj) {
        return new Binding("map", cls, obj, 0);
    }

    public static Binding order(Binding binding, int i) {
        return new Binding(binding.kind, binding.type, binding.target, i);
    }
}
