// Stand-in for Firebase's ComponentFactory (Firebase is not served): makes a component from a container.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
