// Stand-in for Firebase's FirebaseInstallationsApi (Firebase is not served).
package com.google.firebase.installations;

public interface FirebaseInstallationsApi {
}
