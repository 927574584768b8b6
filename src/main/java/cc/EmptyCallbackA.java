/*
 * Overrides methods a, c, d, f and g of h6.c_2 with empty bodies, so each call to them does
 * nothing.
 */
package cc;

public final class EmptyCallbackA extends h6.c_2 {
    @Override
    public final void a() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d(h6.i_2 details) {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void g() {
    }
}
