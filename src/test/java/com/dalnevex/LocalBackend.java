package com.dalnevex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Starts the backend replacement (stubs/server) in this JVM, once. Its class is taken from the
 * system class loader, so every Robolectric sandbox talks to the same server and the same state.
 */
public final class LocalBackend {

    private LocalBackend() {
    }

    private static Class<?> server() throws ClassNotFoundException {
        return Class.forName("com.dalnevex.backend.Server", true, ClassLoader.getSystemClassLoader());
    }

    public static void start() {
        try {
            server().getMethod("start").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
    }

    /** The verification code the backend issued last. */
    public static String lastCode() {
        try {
            Method m = server().getMethod("lastCode");
            return (String) m.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Billing: lets deposits count as paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean paid) {
        try {
            Field f = server().getField("paid");
            f.setBoolean(null, paid);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
