// Stand-in for the hot-fix runtime: a method is patched only when a redirect is installed and supports it.
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(final Object[] args, final Object thiz, final ChangeQuickRedirect redirect, final boolean isStatic,
                                         final int methodNumber, final Class[] paramTypes, final Class returnType) {
        final PatchProxyResult result = new PatchProxyResult();
        final Object target = isStatic ? null : thiz;
        if (redirect != null && redirect.isSupport(methodNumber, args, target)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodNumber, args, target);
        }
        return result;
    }
}
