/*
 * Contract for per-socket TLS handling: checking whether an adapter applies, configuring hostname
 * and protocols, and reading the selected protocol.
 */
package socket.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface SocketAdapter {
    
    boolean matchesSocket(SSLSocket sslSocket);

    boolean isSupported();

    String getSelectedProtocol(SSLSocket sslSocket);

    void configureTls(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols);
}
