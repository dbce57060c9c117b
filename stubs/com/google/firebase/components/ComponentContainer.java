// Stand-in for Firebase's ComponentContainer (Firebase is not served).
package com.google.firebase.components;

public interface ComponentContainer {
}
