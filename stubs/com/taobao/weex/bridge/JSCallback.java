// Stand-in for the host's script callback, which the host hands to a module method.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Answers script once; the callback is then released. */
    void invoke(Object data);

    /** Answers script and keeps the callback for later answers. */
    void invokeAndKeepAlive(Object data);
}
