// Stand-in for Firebase's RemoteConfigComponent (Firebase is not served).
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
}
