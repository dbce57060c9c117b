package app.core;

public final class ResultCallbackAdapter implements ResultCallback {
    public final Object key;
    public final Object owner;

    public ResultCallbackAdapter(String key, RequestTracker owner) {
        this.key = key;
        this.owner = owner;
    }

    public ResultCallbackAdapter(RequestPipeline owner, PipelineStage key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        ((RequestPipeline)this.owner).state.listener.onStageFailed((PipelineStage)this.key, throwable);
    }

    @Override
    public final void onSuccess(Object object) {
        ((RequestPipeline)this.owner).state.listener.onStageComplete((PipelineStage)this.key);
    }
}
