// Stand-in for Google's datatransport TransportFactory (used by Firebase; not served).
package com.google.android.datatransport;

public interface TransportFactory {
}
