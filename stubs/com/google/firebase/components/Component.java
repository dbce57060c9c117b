// Stand-in for Firebase's Component (Firebase is not served): it holds the factory that makes the component.
package com.google.firebase.components;

public final class Component<T> {
    private final ComponentFactory<T> factory;

    private Component(ComponentFactory<T> factory) {
        this.factory = factory;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }
}
