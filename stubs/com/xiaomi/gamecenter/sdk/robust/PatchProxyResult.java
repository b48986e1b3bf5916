// Stand-in for the hot-fix runtime's answer: whether a patch ran the method, and what it returned.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
