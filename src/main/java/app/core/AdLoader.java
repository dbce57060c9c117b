package app.core;

public interface AdLoader {
    boolean canHandle(AdRequestContext request, AdConfiguration configuration);

    PendingResult load(AdRequestContext request, AdConfiguration configuration);
}
