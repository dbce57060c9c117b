/*
 * Immutable holder for three reflected Method handles, stored as setUseSessionTickets, setHostname
 * and getAlpnSelectedProtocol; the constructor assigns each one as given.
 */
package socket.tls;

import java.lang.reflect.Method;

public final class ReflectedMethods {

    public final Method setUseSessionTickets;
    public final Method setHostname;
    public final Method getAlpnSelectedProtocol;

    public ReflectedMethods(Method setUseSessionTickets, Method setHostname, Method getAlpnSelectedProtocol) {
        this.setUseSessionTickets = setUseSessionTickets;
        this.setHostname = setHostname;
        this.getAlpnSelectedProtocol = getAlpnSelectedProtocol;
    }
}
