package app.core;

import android.content.Context;

public final class ContextualProvider implements DependencyFactory {
    
	public final DependencySource dataProvider;
	public final DependencySource contextProvider;

	public ContextualProvider(DependencySource contextProvider, CachedDependency dataProvider) {
		this.contextProvider = contextProvider;
		this.dataProvider = dataProvider;
	 }

	@Override
	public final Object get() {
		Context context = (Context)this.contextProvider.get();
		SignalData data = (SignalData)this.dataProvider.get();
		return new ContextualComponent(context, data);
	 }
}
