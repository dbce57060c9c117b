package app.core;

import android.view.View;

public final class ViewSignalSupplier implements AsyncTransform {
    public final View view;
    public final PlacementSignalSource signalProvider;
    public final AdConfiguration request;

    public ViewSignalSupplier(PlacementSignalSource signalProvider, View view, AdConfiguration request) {
        this.signalProvider = signalProvider;
        this.view = view;
        this.request = request;
    }

    @Override
    public final PendingResult apply(Object object) {
        PlacementSignalSource signalProvider = this.signalProvider;
        View view = this.view;
        AdConfiguration request = this.request;
        return CommonUtils.immediateResult(ViewSignals.collect(signalProvider.signalContext, view, request));
    }
}
