/*
 * Base for Runnable tasks that reach their target through a weak reference, so a queued task does
 * not keep it alive; a() returns null once it is collected.
 */
package com.facebook.ads.j0.b0.a;

import java.lang.ref.WeakReference;

public abstract class o<T> implements Runnable {
    public final WeakReference<T> b;

    public o(T referent) {
        this.b = new WeakReference<>(referent);
    }

    public T a() {
        return this.b.get();
    }
}
