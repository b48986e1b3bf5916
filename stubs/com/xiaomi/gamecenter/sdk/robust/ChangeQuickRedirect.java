// Stand-in for the hot-fix runtime's redirect: a patch that would replace methods of a class. None is installed here.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(int methodNumber, Object[] args, Object thiz);

    Object accessDispatch(int methodNumber, Object[] args, Object thiz);
}
