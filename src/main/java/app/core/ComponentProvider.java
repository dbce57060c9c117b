package app.core;

public final class ComponentProvider implements DependencyFactory {
    public final DependencySource firstProvider;
    public final DependencySource secondProvider;

    public ComponentProvider(ComponentInputSource firstProvider, SharedStateSource secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        ComponentInput input = ((ComponentInputSource) this.firstProvider).get();
        shared.SharedState state = ((SharedStateSource) this.secondProvider).get();
        return new CompositeComponent(input, state);
    }
}
