package app.core;

public final class ReportTask implements Runnable {
    public final ReportOwner owner;
    public final String key;
    public final long time;

    public ReportTask(ReportOwner owner, String key, long time) {
        this.owner = owner;
        this.key = key;
        this.time = time;
    }

    @Override
    public final void run() {
        ReportLog log = this.owner.log;
        String key = this.key;
        log.record(time, key);
        ReportOwner owner = this.owner;
        owner.log.finish(owner.toString());
    }
}
