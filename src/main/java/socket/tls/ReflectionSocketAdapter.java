/*
 * OkHttp AndroidSocketAdapter subclass whose constructor hands the given SSLSocket class to the
 * parent adapter; all socket behaviour comes from that parent.
 */
package socket.tls;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.internal.platform.android.AndroidSocketAdapter;

public final class ReflectionSocketAdapter extends AndroidSocketAdapter {

    public ReflectionSocketAdapter(Class<? super SSLSocket> sslSocketClass, Class<? super SSLSocketFactory> sslSocketFactoryClass, Class<?> paramClass) throws NoSuchMethodException {
        super(sslSocketClass);
    }
}
