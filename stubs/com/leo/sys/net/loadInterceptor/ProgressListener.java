// Stand-in for the app's base library (com.leo.sys): download progress callback.
package com.leo.sys.net.loadInterceptor;

public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
